package com.app.carrynko.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;
import com.app.carrynko.utility.PrefManager;

/**
 * Shown on the first launch only. Leaving it clears the first-launch flag, so later launches go
 * from the splash straight to login or home.
 */
public class IntroActivity extends AppCompatActivity {

    private Button getStarted_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        getStarted_button = findViewById(R.id.getStarted_button);
        getStarted_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrefManager(IntroActivity.this).setFirstTimeLaunch(false);
                startActivity(new Intent(IntroActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}

/*
 * Shows a progress bar animated to full over two seconds, then after three seconds picks the next
 * screen. A first launch goes to IntroActivity. Otherwise the login flag read in onCreate sends
 * the user to HomeActivity or LoginActivity. The delayed task is posted on a Handler that
 * onDestroy clears.
 */
package com.app.carrynko.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;
import com.app.carrynko.utility.PrefManager;
import com.app.carrynko.utility.Preference;

public class SplashScreen extends AppCompatActivity {

    private PrefManager prefManager;
    boolean isLoggedIn;
    private int progress = 100;
    ProgressBar progressBar;
    /**
     * Created while the activity is constructed on the main thread, so the delayed task also runs
     * on the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Animates from the bar's current progress to 100, and the 2000 ms run ends before the
            // 3000 ms navigation delay.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animation.setDuration(2000);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        } else {
            // Below Honeycomb: set the progress directly
            progressBar.setProgress(progress);
        }
        prefManager = new PrefManager(this);
        // Read once here, so a login change during the delay is not seen. isFirstTimeLaunch, by
        // contrast, is read when the task runs.
        isLoggedIn = Preference.getBoolean(this, "isUserLoggedIn");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!prefManager.isFirstTimeLaunch()) {
                    if (isLoggedIn) {
                        launchHomeScreen();
                        finish();
                    }else{
                        launchLoginScreeen();
                        finish();
                    }
                } else {
                    launchIntorActivity();
                    finish();
                }
            }
        }, 3000L);
    }

    private void launchLoginScreeen() {
        // Within this class only this path clears the first-launch flag; the intro path leaves it
        // set.
        prefManager.setFirstTimeLaunch(false);
        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
        finish();
    }

    private void launchIntorActivity() {
        startActivity(new Intent(SplashScreen.this, IntroActivity.class));
        finish();
    }

    private void launchHomeScreen() {
        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
    }

}

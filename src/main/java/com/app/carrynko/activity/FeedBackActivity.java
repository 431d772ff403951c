/*
 * Collects a star rating and free-text remarks and posts them with the stored user id through the
 * Retrofit API. On success it returns to the home screen. onCreate binds the views and wires the
 * two buttons. The submit button reads the rating and remarks and hands them to submitReviewApi,
 * which shows a progress dialog while the call runs asynchronously. Both callbacks dismiss that
 * dialog. The back arrow and system back both route to HomeActivity.
 */
package com.app.carrynko.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.model.SuccessModel;
import com.app.carrynko.utility.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends AppCompatActivity {


    private TextView titleActionBar;
    private ImageView backToHomeActionBar;
    private RatingBar rateTheApp;
    private EditText et_enterRemarks;
    private Button btn_submitReview;
    private ApiInterface apiInterface;
    /**
     * Created anew for each submission; the callbacks dismiss whichever dialog this field refers
     * to when they run.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        titleActionBar=findViewById(R.id.titleActionBar);
        backToHomeActionBar=findViewById(R.id.backToHomeActionBar);
        rateTheApp=findViewById(R.id.rateTheApp);
        et_enterRemarks=findViewById(R.id.et_enterRemarks);
        btn_submitReview=findViewById(R.id.btn_submitReview);

        apiInterface=new Preference().getInstance();

        titleActionBar.setText("FeedBack");

        backToHomeActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_submitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getRating returns a float, so the rating is sent as text such as "4.0" for four
                // stars or "3.5" for three and a half.
                String rateUs=String.valueOf(rateTheApp.getRating());
                // Remarks are trimmed but not checked, so an empty string is still submitted.
                String remarks= et_enterRemarks.getText().toString().trim();
                submitReviewApi(rateUs, remarks);
            }
        });

    }

    private void submitReviewApi(String rateUs, String remarks) {


        progressDialog=new ProgressDialog(FeedBackActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        // The user id is read from stored preferences under "userId" on every submission, not
        // cached in the activity.
        String userId=Preference.getString(FeedBackActivity.this,"userId");

        apiInterface.submitFeedback(userId,rateUs,remarks).enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                // Dismissed before the body is inspected, so the dialog closes whether or not the
                // status matches.
                progressDialog.dismiss();
                SuccessModel successModel=response.body();

                // Success is judged by the "status" string in the body being "200", not by the
                // HTTP code; a missing body (non-2xx reply) asks to try again.
                if (successModel != null && "200".equals(successModel.getStatus())){
                    Toast.makeText(FeedBackActivity.this, "Feedback Submitted !", Toast.LENGTH_SHORT).show();

                    // HomeActivity is started with no transition animation, and this activity is
                    // not finished here.
                    Intent notificationActivity = new Intent(FeedBackActivity.this, HomeActivity.class);
                    startActivity(notificationActivity);
                    overridePendingTransition(0, 0);
                }

                else {
                    Toast.makeText(FeedBackActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                // Transport or conversion failures land here with no body to inspect, so only a
                // generic message is shown.
                progressDialog.dismiss();
                Toast.makeText(FeedBackActivity.this, "Unable to reach servers. Try Again !", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; HomeActivity is then started without animation and
        // this activity is finished.
        super.onBackPressed();

        Intent intent = new Intent(FeedBackActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}

/*
 * Sends an entered email to the forgot-password endpoint, and opens the OTP reset screen when the
 * JSON reply carries status "200". The click handler rejects an empty field, shows a
 * non-cancelable progress dialog and calls submitUserEmail, whose callbacks dismiss it. The reply
 * comes back as a raw ResponseBody and is parsed by hand with org.json. The server's "msg" text is
 * shown whichever way the status goes.
 */
package com.app.carrynko.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.utility.Preference;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassActivity extends AppCompatActivity {

    EditText editText;
    Button submitEmail;
    ApiInterface apiInterface;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        // One dialog is built up front and reused for every request; setCancelable(false) keeps it
        // on screen until a callback dismisses it.
        progressDialog = new ProgressDialog(ForgotPassActivity.this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        editText = findViewById(R.id.forgotEdit);
        submitEmail=findViewById(R.id.submit_button);
        submitEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; whitespace or a malformed address is sent
                // exactly as typed, without trimming.
                if (editText.getText().length()==0)
                {
                    Toast.makeText(ForgotPassActivity.this, "Please Enter Email", Toast.LENGTH_SHORT).show();
                }
                else {
                    progressDialog.show();
                    String email=editText.getText().toString();
                    submitUserEmail(email);
                }

            }
        });
    }

    private void submitUserEmail(String email) {
        // The service instance is fetched again on each submission rather than once in onCreate.
        apiInterface = new Preference().getInstance();
        apiInterface.forgotPass(email).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if(response!=null){
                    // Retrofit gives a null body for non-2xx replies.
                    if (response.body() == null) {
                        Toast.makeText(ForgotPassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // OkHttp's string() consumes the body, so it can be read only once.
                        String responseData = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseData);
                        // getString throws JSONException if "status" or "msg" is missing, which
                        // skips both toasts.
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");

                        if (status.equals("200")){
                            Toast.makeText(ForgotPassActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Moves on to OTP entry without finishing this screen and without
                            // passing the email along.
                            startActivity(new Intent(ForgotPassActivity.this,ResetPassViaOTP.class));
                        } else {
                            Toast.makeText(ForgotPassActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // The raw exception text is shown to the user.
                Toast.makeText(ForgotPassActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Collects an email, an OTP, and a new password typed twice, checks them locally, and only then
 * asks the server to reset the password. The click listener set in onCreate validates the four
 * fields in order. On success it shows the blocking progress dialog and calls resetUserPassword,
 * and only that call's two callbacks dismiss the dialog. A reply with status "200" moves to
 * LoginActivity; any other reply or a network failure keeps the user on this screen with a toast.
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

public class ResetPassViaOTP extends AppCompatActivity {

    EditText PassCPassEdit,PassEmailEdit,PassOTPEdit,PassPasswordEdit;
    Button reset_button;
    ApiInterface apiInterface;
    /**
     * Built with setCancelable(false), so Back cannot close it while a request runs; it stays up
     * until a callback dismisses it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass_via_otp);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        PassEmailEdit = findViewById(R.id.PassEmailEdit);
        PassOTPEdit = findViewById(R.id.PassOTPEdit);
        PassPasswordEdit = findViewById(R.id.PassPasswordEdit);
        PassCPassEdit = findViewById(R.id.PassCPassEdit);
        reset_button = findViewById(R.id.reset_button);


        reset_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = PassEmailEdit.getText().toString();
                String otp = PassOTPEdit.getText().toString();
                String newPass = PassPasswordEdit.getText().toString();
                String cPass = PassCPassEdit.getText().toString();
                // The checks run in this order and only the first failing one is reported. Only an
                // empty string counts as missing, so a field of spaces passes. For example, with
                // email and OTP filled, new password "abc" and confirmation "abd", the equality
                // check fails, the mismatch toast shows, and no request is sent.
                if(email.length() == 0){
                    Toast.makeText(ResetPassViaOTP.this, "Please enter your email",Toast.LENGTH_SHORT).show();
                }else if(otp.length() == 0){
                    Toast.makeText(ResetPassViaOTP.this, "Please enter OTP",Toast.LENGTH_SHORT).show();
                }else if(newPass.length() == 0){
                    Toast.makeText(ResetPassViaOTP.this, "Please enter new password",Toast.LENGTH_SHORT).show();
                }else if(cPass.length() == 0){
                    Toast.makeText(ResetPassViaOTP.this, "Please confirm password",Toast.LENGTH_SHORT).show();
                }else if(!newPass.equals(cPass)){
                    Toast.makeText(ResetPassViaOTP.this, "Password and confirm password should be same",Toast.LENGTH_SHORT).show();
                }else{
                    progressDialog.show();
                    // Only the new password is sent; the confirmation serves just the local
                    // comparison above.
                    resetUserPassword(otp,email,newPass);
                }
            }
        });
    }

    private void resetUserPassword(String otp, String email, String newPass) {
        apiInterface = new Preference().getInstance();
        // Arguments go in the order otp, email, password.
        Call<ResponseBody> listCall = apiInterface.resetUserPass(otp,email,newPass);
        listCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog is dismissed before any parsing, so it closes even when the body is
                // missing or unreadable. In those cases nothing else is shown to the user.
                progressDialog.dismiss();
                if (response != null && response.body() != null) {
                    try {
                        // string() reads the whole body once.
                        String jsonResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // Both keys are required. If either is absent, a JSONException is caught
                        // below and only a stack trace is printed. The status is compared as text,
                        // and getString turns a numeric 200 into "200".
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");
                        if(status.equals("200")) {
                            Toast.makeText(ResetPassViaOTP.this, msg, Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ResetPassViaOTP.this, LoginActivity.class);
                            // With CLEAR_TOP, if a LoginActivity is already in the task, the
                            // activities above it are finished, this one included. Otherwise a new
                            // one starts on top and this screen stays in the back stack.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }else{
                            Toast.makeText(ResetPassViaOTP.this, msg, Toast.LENGTH_SHORT).show();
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
                // Shows the throwable's class and message as they are, for example a timeout or a
                // no-network error.
                Toast.makeText(ResetPassViaOTP.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


}

/*
 * Sign-in screen that acts as the LoginView for a LoginPresenterImp. It wires the sign-in button
 * to credential checks and the other two links to sign-up and forgot-password screens. It also
 * turns presenter callbacks into a progress dialog, toasts and navigation. The presenter is
 * created in onCreate and told in onDestroy to drop this view, so it only reaches the activity
 * while the activity is alive.
 */
package com.app.carrynko.LoginModule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;
import com.app.carrynko.RegisterModule.SignUpActivity;
import com.app.carrynko.activity.ForgotPassActivity;
import com.app.carrynko.activity.HomeActivity;

public class SignInActivity extends AppCompatActivity implements LoginView {

    private Button signin_button;
    private TextView signUp_textView;
    private TextView textForgotPass;
    EditText emailSignIn_editText, passwordSignIn_editText;
    LoginPresenter loginPresenter;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        signin_button = (Button) findViewById(R.id.signin_button);
        signUp_textView = (TextView) findViewById(R.id.signUp_textView);
        textForgotPass = (TextView) findViewById(R.id.textForgotPass);

        emailSignIn_editText = (EditText) findViewById(R.id.emailSignIn_editText);
        passwordSignIn_editText = (EditText) findViewById(R.id.passwordSignIn_editText);

        // Not cancelable, so the user cannot dismiss it while a login request is under way; only
        // hideProgress closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        // The activity is passed twice, as the view and as the context that onBack checks for
        // SignInActivity.
        loginPresenter = new LoginPresenterImp(this, new LoginInteractorImp(), this);
        signin_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw text of both fields is passed without trimming, so spaces count toward the
                // length and email format checks.
                loginPresenter.validateCredentials(emailSignIn_editText.getText().toString(), passwordSignIn_editText.getText().toString());

            }
        });

        signUp_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
                // Both links use the same enter and exit animations when opening the next screen.
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

        textForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignInActivity.this, ForgotPassActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });

    }

    /**
     * The default back handling runs first, then the presenter may open LoginActivity and finish
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loginPresenter.onBack();
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setUsernameError() {
        Toast.makeText(SignInActivity.this, "Please enter email", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPasswordError() {
        Toast.makeText(SignInActivity.this, "Please enter password", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens HomeActivity without finishing this screen, so it stays on the back stack.
     */
    @Override
    public void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * Shows either the interactor's message or the JSON error text passed by the presenter.
     */
    @Override
    public void onFailed(String message) {
        Toast.makeText(SignInActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to drop its view reference, so a login answer arriving later is ignored.
        loginPresenter.onDestroy();
    }
}

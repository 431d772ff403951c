/*
 * Sign-up screen that reads the five form fields when the button is pressed and passes them to
 * RegisterPresenterImp. The presenter validates them and calls back into the RegisterView methods
 * here. Those callbacks show Toast messages or a non-cancelable progress dialog, or open
 * LoginActivity with a slide transition after success. The presenter is created in onCreate,
 * before any click can reach it, and it is told when this activity is destroyed so that late
 * results stop reaching it.
 */
package com.app.carrynko.RegisterModule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.R;
import com.app.carrynko.activity.LoginActivity;

public class SignUpActivity extends AppCompatActivity implements RegisterView {

    private ImageView backFromSignUp_Login;
    private TextView alreadyAccount_tV;
    private Button signup_button;
    ProgressDialog progressDialog;
    EditText firstNameSignUp_editText, emailSignUp_editText, passwordSignUp_editText,
            cnfrmPassSignUp_editText,mobileSignUp_editText;
    RegisterPresenter registerPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        signUpViews();

        // Non-cancelable, so the back key and taps outside the dialog cannot close it; it goes
        // away through hideProgress.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);
        // The activity serves as both the view and the Context passed to the presenter.
        registerPresenter= new RegisterPresenterImp(this,new RegisterInteractorImp(),this);

        signup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText().toString() gives an empty string for an empty field, which the
                // presenter's length checks then catch.
                String username = firstNameSignUp_editText.getText().toString();
                String email = emailSignUp_editText.getText().toString();
                String password = passwordSignUp_editText.getText().toString();
                String cnfmPass = cnfrmPassSignUp_editText.getText().toString();
                String mobile = mobileSignUp_editText.getText().toString();
                registerPresenter.validateCredentials(username,email,password,cnfmPass,mobile);
            }
        });

        backFromSignUp_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        alreadyAccount_tV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login without finishing this screen, so pressing back returns here.
                Intent intent =new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById searches the layout set there.
     */
    private void signUpViews() {
        backFromSignUp_Login = findViewById(R.id.backFromSignUp_Login);
        alreadyAccount_tV = findViewById(R.id.alreadyAccount_tV);
        signup_button = findViewById(R.id.signup_button);
        alreadyAccount_tV = findViewById(R.id.alreadyAccount_tV);
        firstNameSignUp_editText = findViewById(R.id.firstNameSignUp_editText);
        emailSignUp_editText = findViewById(R.id.emailSignUp_editText);
        passwordSignUp_editText = findViewById(R.id.passwordSignUp_editText);
        cnfrmPassSignUp_editText = findViewById(R.id.cnfrmPassSignUp_editText);
        mobileSignUp_editText = findViewById(R.id.mobileSignUp_editText);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void showProgress() {
        if(progressDialog!=null){
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void setEmailError() {
        Toast.makeText(this, "Please enter your email", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMobileError() {
        Toast.makeText(this, "Please enter your contact number", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void setUsernameError() {
        Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPasswordError() {
        Toast.makeText(this, "Please enter your passsowrd", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToLogin(String resp) {
        // Shows the server's response text and then opens LoginActivity, leaving this screen on
        // the back stack.
        Toast.makeText(this,resp, Toast.LENGTH_SHORT).show();
        Intent intent =new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onFailed(String resp) {
        // resp is the failure text supplied through the presenter, and it is shown as is.
        Toast.makeText(this,resp, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPassMatchError() {
        Toast.makeText(this, "Password and confirm password should be same", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the presenter's view reference, so a registration result still in flight does not
        // call into a destroyed activity.
        registerPresenter.onDestroy();
    }
}

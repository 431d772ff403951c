/*
 * Connects the sign-in screen to the login request. Credentials are checked locally first, and
 * only a well-formed pair is passed to the interactor. That interactor answers through onSuccess
 * or onFailed on this same object. On success the user fields are stored with Preference and the
 * view is sent home. Each view callback is guarded by the loginView reference, which onDestroy
 * clears, so late answers do nothing.
 */
package com.app.carrynko.LoginModule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Patterns;
import android.widget.Toast;

import com.app.carrynko.activity.LoginActivity;
import com.app.carrynko.utility.Preference;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImp implements LoginPresenter, LoginInteractor.OnLoginFinishedListener {

    Context context;
    LoginView loginView;
    LoginInteractor loginInteractor;
    SharedPreferences sharedPreferences;

    public LoginPresenterImp(LoginView loginView, LoginInteractorImp loginInteractor, Context context) {
        this.loginView = loginView;
        this.loginInteractor = loginInteractor;
        this.context = context;
        // Opened from the given context under the name "userLoginPref"; the login data itself is
        // written through Preference.
        sharedPreferences = context.getSharedPreferences("userLoginPref", Context.MODE_PRIVATE);
    }

    @Override
    public void validateCredentials(String email, String password) {
        if (loginView != null) {
            loginView.showProgress();
        }
        // When both fields are non-empty and the email is well formed, login runs at once; the
        // branches below report the first field that fails.
        if (email.length() != 0 && password.length() != 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loginInteractor.login(email, password, this, context);
        } else if (email.length() == 0) {
            loginView.hideProgress();
            loginView.setUsernameError();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loginView.hideProgress();
            Toast.makeText(context, "Valid email required", Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
            loginView.hideProgress();
            loginView.setPasswordError();
        }
    }

    @Override
    public void onDestroy() {
        loginView = null;
    }

    /**
     * Runs only while the view is attached and the context is a SignInActivity. It then opens
     * LoginActivity and finishes the sign-in screen.
     */
    @Override
    public void onBack() {
        if (loginView != null && context instanceof SignInActivity) {
            context.startActivity(new Intent(context, LoginActivity.class));
            ((SignInActivity) context).finish();
        }
    }

    /**
     * Hides the dialog before showing the message, so the user can try again.
     */
    @Override
    public void onFailed(String message) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onFailed(message);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (loginView != null) {
            try {
                JSONObject user = jsonObject.getJSONObject("user");
                String userId = user.getString("userId");
                String fullname = user.getString("fullname");
                String email = user.getString("email");
                String userLogo = user.getString("userLogo");
                String logo = user.getString("logo");
                Preference.saveString(context, "userId", userId);
                Preference.saveString(context, "userName", fullname);
                Preference.saveString(context, "userEmail", email);
                Preference.saveString(context, "userLogo",userLogo);
                Preference.saveString(context, "app_logo",logo);
                // Marks the session as logged in only after every user field is stored.
                Preference.saveBoolean(context, "isUserLoggedIn",true);
                loginView.hideProgress();
                loginView.navigateToHome();
            } catch (JSONException e) {
                e.printStackTrace();
                loginView.hideProgress();
                loginView.onFailed(e.toString());
            }
        }
    }
}

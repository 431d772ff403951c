/*
 * Callbacks the login presenter drives on the sign-in screen.
 */
package com.app.carrynko.LoginModule;

public interface LoginView {

    void showProgress();
    void hideProgress();
    void setUsernameError();
    void setPasswordError();
    void navigateToHome();
    void onFailed(String message);
}

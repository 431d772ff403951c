/*
 * Sign-up screen hooks: progress display, one error per invalid field, and the registration
 * outcome.
 */
package com.app.carrynko.RegisterModule;

public interface RegisterView {
    void showProgress();
    void hideProgress();
    void setEmailError();
    void setMobileError();
    void setUsernameError();
    void setPasswordError();
    void setPassMatchError();
    void navigateToLogin(String resp);
    void onFailed(String resp);
}

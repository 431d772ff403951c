/*
 * Sign-up presenter actions: validate the form input, and detach when the screen is destroyed.
 */
package com.app.carrynko.RegisterModule;

public interface RegisterPresenter {
    void validateCredentials(String username, String email, String password,String confirmPassword, String mobile);
    void onDestroy();
    void onBack();
}

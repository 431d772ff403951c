/*
 * Interface for what the sign-in screen asks of its presenter.
 */
package com.app.carrynko.LoginModule;

public interface LoginPresenter {

    void validateCredentials(String email, String password);
    void onDestroy();
    void onBack();
}

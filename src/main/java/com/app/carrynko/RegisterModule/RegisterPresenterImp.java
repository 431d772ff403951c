/*
 * Validates the sign-up form and, when every check passes, starts registration through the
 * interactor. The interactor's outcome comes back to this object, which hides the progress
 * indicator and either sends the user to login or shows the error. onDestroy drops the view, so
 * results that arrive afterwards are ignored.
 */
package com.app.carrynko.RegisterModule;

import android.content.Context;

public class RegisterPresenterImp implements RegisterPresenter, RegisterInteractor.OnRegisterFinishedListener {

   Context context;
    RegisterView registerView;
    RegisterInteractor registerInteractor;//RegisterInteractorImp


    public RegisterPresenterImp(RegisterView registerView, RegisterInteractorImp registerInteractor, Context context) {
        this.registerInteractor=registerInteractor;
        this.registerView=registerView;
        this.context=context;
    }

    @Override
    public void onRegisterSuccess(String resp) {
        if (registerView != null) {
            registerView.hideProgress();
            registerView.navigateToLogin(resp);
        }
    }

    @Override
    public void validateCredentials(String username, String email,String password,String confirmPassword, String mobile) {
        // The checks run in order and stop at the first failure, so an empty email and an empty
        // mobile together report only the email error. A non-empty password with an empty
        // confirmation reaches the mismatch check. Every argument must be non-null, since length()
        // and equals() are called on them.
        if (registerView != null) {
            if (username.length() == 0) {
                registerView.setUsernameError();
            }
            else if (email.length() == 0) {
                registerView.setEmailError();
            }
            else if (password.length() == 0) {
                registerView.setPasswordError();
            }
            else if (mobile.length() == 0) {
                registerView.setMobileError();
            } else if (!(password.equals(confirmPassword))){
                registerView.setPassMatchError();
            }

            else {
                registerView.showProgress();
                /* every field is filled and the passwords match, so register
                 * with this presenter as the finish listener*/
                registerInteractor.register(username,email,password,mobile,this,context);
            }
        }
    }


    @Override
    public void onDestroy() {
        registerView = null;
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onRegistrationFailed(String resp) {
        if (registerView != null) {
            registerView.hideProgress();
            registerView.onFailed(resp);
        }
    }


}

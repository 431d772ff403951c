/*
 * Registration worker contract: register sends the four account fields and reports the server
 * outcome to the listener as a string.
 */
package com.app.carrynko.RegisterModule;

import android.content.Context;

public interface RegisterInteractor {
    void register(String username, String email, String password,String contact, OnRegisterFinishedListener listener, Context context);

    interface OnRegisterFinishedListener {
        void onRegisterSuccess(String resp);
        void onRegistrationFailed(String resp);
    }
}

/*
 * Interface for the step that sends credentials and reports the outcome back through a
 * JSON-or-message callback.
 */
package com.app.carrynko.LoginModule;

import android.content.Context;

import org.json.JSONObject;

public interface LoginInteractor {

    interface OnLoginFinishedListener {
        void onSuccess(JSONObject jsonObject);

        void onFailed(String message);
    }

    void login(String username, String password, OnLoginFinishedListener onLoginFinishedListener, Context context);

}

/*
 * Runs the login request and turns every outcome into one listener call. login enqueues the call,
 * so the listener runs after login has returned. A status of "200" passes the whole parsed JSON
 * object on. An error status, a missing body, an unreadable or malformed body, or a network
 * failure each ends in onFailed with a text.
 */
package com.app.carrynko.LoginModule;

import android.content.Context;

import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.utility.Preference;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the credentials to customerLogin.php. Status "200" hands the whole parsed body to
 * onSuccess; every other outcome ends in onFailed.
 */
public class LoginInteractorImp implements LoginInteractor {

    @Override
    public void login(String username, String password, final OnLoginFinishedListener onLoginFinishedListener, Context context) {
        ApiInterface apiInterface = new Preference().getInstance();
        apiInterface.loginUser(username, password).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx replies.
                if (response.body() == null) {
                    onLoginFinishedListener.onFailed(response.message());
                    return;
                }
                try {
                    // string() reads the whole body in one go. The parse works from that one
                    // string.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getString throws JSONException when "status" is absent, so such a reply ends
                    // in onFailed with the exception text.
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        onLoginFinishedListener.onSuccess(jsonObject);
                    } else {
                        // On a non-200 status "msg" is required. If it is absent, the catch below
                        // reports the JSONException text instead.
                        onLoginFinishedListener.onFailed(jsonObject.getString("msg"));
                    }
                } catch (IOException e) {
                    onLoginFinishedListener.onFailed(e.toString());
                } catch (JSONException e) {
                    onLoginFinishedListener.onFailed(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onLoginFinishedListener.onFailed(t.toString());
            }
        });
    }
}

/*
 * Runs the sign-up request and maps its outcome onto the register listener. The call is enqueued,
 * so the listener runs after register returns. The reply must be JSON with "status" and "msg":
 * status "200" reports msg as success. Any other status, a missing body, a read or parse error, or
 * a transport failure reports a failure text.
 */
package com.app.carrynko.RegisterModule;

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
 * Sends the sign-up form to customerRegistration.php. The server's "msg" goes to
 * onRegisterSuccess on status "200" and to onRegistrationFailed otherwise.
 */
public class RegisterInteractorImp implements RegisterInteractor {

    @Override
    public void register(String username, String email, String password, String contact, final OnRegisterFinishedListener listener, Context context) {
        ApiInterface apiInterface = new Preference().getInstance();
        apiInterface.registerUser(username, email, password, contact).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx replies.
                if (response.body() == null) {
                    listener.onRegistrationFailed(response.message());
                    return;
                }
                try {
                    // string() consumes the body, so it is read once and parsed from the resulting
                    // string.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("status");
                    // msg is needed on both paths. If it is missing, even a "200" reply falls into
                    // the JSONException catch and is reported as a failure.
                    String msg = jsonObject.getString("msg");
                    if (status.equals("200")) {
                        listener.onRegisterSuccess(msg);
                    } else {
                        listener.onRegistrationFailed(msg);
                    }
                } catch (IOException e) {
                    listener.onRegistrationFailed(e.toString());
                } catch (JSONException e) {
                    listener.onRegistrationFailed(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onRegistrationFailed(t.toString());
            }
        });
    }
}

/*
 * Serves the profile screen's two requests through one listener. fetchData gets the profile parsed
 * straight into ShowMemberMain and passes on its memberProfile or a failure text. submitUserData
 * adds both ids to the caller's part map, posts it with the optional photo, and reads status and
 * msg from the raw JSON reply. Both calls are enqueued, so the listener runs after the method
 * returns. Each reply or transport failure ends in one listener call.
 */
package com.app.carrynko.MyProfileModule;

import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.model.showMemeberModels.ShowMemberMain;
import com.app.carrynko.utility.Preference;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a member profile from showMemberProfile.php and posts profile changes to
 * updateMember.php.
 */
public class MyProfileInteractorImp implements MyProfileInteractor {

    @Override
    public void fetchData(String userId, final onFinishedListener onFinishedListener) {
        ApiInterface apiInterface = new Preference().getInstance();
        // The one id is sent as both userId and memberId, as PrescriptionActivity.getMemberData
        // does.
        apiInterface.showMemberProfile(userId, userId).enqueue(new Callback<ShowMemberMain>() {
            @Override
            public void onResponse(Call<ShowMemberMain> call, Response<ShowMemberMain> response) {
                ShowMemberMain showMemberMain = response.body();
                // A body without a memberProfile counts as a failure, just like a missing body.
                if (showMemberMain != null && showMemberMain.getMemberProfile() != null) {
                    onFinishedListener.onSuccess(showMemberMain.getMemberProfile());
                } else {
                    // With a body, its header text becomes the message. Without one, the HTTP
                    // status message is used.
                    onFinishedListener.onFailed(showMemberMain != null ? showMemberMain.getHeader() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ShowMemberMain> call, Throwable t) {
                onFinishedListener.onFailed(t.toString());
            }
        });
    }

    @Override
    public void submitUserData(String userId, String memberId, MultipartBody.Part body,
                               HashMap<String, RequestBody> querryParams, final onFinishedListener onFinishedListener) {
        // The ids are written into the caller's map, so the map passed in is changed. A userId or
        // memberId part it already held is replaced.
        querryParams.put("userId", RequestBody.create(MediaType.parse("text/plain"), userId));
        querryParams.put("memberId", RequestBody.create(MediaType.parse("text/plain"), memberId));
        ApiInterface apiInterface = new Preference().getInstance();
        // body may be null when no new photo was picked; Retrofit then leaves that part out.
        apiInterface.addMemeber("updateMember.php", body, querryParams).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    onFinishedListener.onFailed(response.message());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.getString("status");
                    // msg is read before the status check. A reply without msg therefore fails
                    // with a JSONException, even when its status is "200".
                    String msg = jsonObject.getString("msg");
                    if (status.equals("200")) {
                        onFinishedListener.onUpdateSuccess(msg);
                    } else {
                        onFinishedListener.onFailed(msg);
                    }
                } catch (IOException e) {
                    onFinishedListener.onFailed(e.toString());
                } catch (JSONException e) {
                    onFinishedListener.onFailed(e.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                onFinishedListener.onFailed(t.toString());
            }
        });
    }
}

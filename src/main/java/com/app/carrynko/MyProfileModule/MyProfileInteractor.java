/*
 * Profile data source contract: fetchData loads a member's profile, and submitUserData uploads an
 * edited one as a file part plus form parts. Both report results through the onFinishedListener
 * callbacks.
 */
package com.app.carrynko.MyProfileModule;

import com.app.carrynko.model.showMemeberModels.ShowMemberList;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface MyProfileInteractor {

    void fetchData(String userId, onFinishedListener onFinishedListener);
    void submitUserData(String userId,String memberId, MultipartBody.Part body,
                        HashMap<String, RequestBody>querryParams, onFinishedListener onFinishedListener);
    interface onFinishedListener
    {
        void onSuccess(ShowMemberList showMemberList);
        void onFailed(String failedResp);
        void onUpdateSuccess(String success);
    }
}

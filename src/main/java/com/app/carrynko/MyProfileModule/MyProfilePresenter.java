/*
 * Actions the profile screen asks of its presenter: load a profile, upload edits and build
 * selection lists.
 */
package com.app.carrynko.MyProfileModule;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface MyProfilePresenter {
    void getPreviousUserData(String userId);
    void updateUserProfile(String profileUri, MultipartBody.Part body, HashMap<String, RequestBody>querryParams);
    void prepareAllList();
}

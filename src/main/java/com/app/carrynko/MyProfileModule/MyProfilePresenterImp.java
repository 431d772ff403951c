/*
 * Sits between the profile view and the interactor. Each request shows the view's progress
 * indicator and hands the work to the interactor, with this object as the listener. The callbacks
 * then hide the indicator and pass the result or the error message to the view. The user id stored
 * under "userId" in preferences is read once at construction and used for uploads, while fetches
 * use the id the caller passes.
 */
package com.app.carrynko.MyProfileModule;

import android.content.Context;

import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.utility.Preference;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MyProfilePresenterImp implements MyProfilePresenter, MyProfileInteractor.onFinishedListener {

    Context context;
    MyProfileInteractor myProfileInteractorImp;
    MyProfileView myProfileView;
    private final String userId;

    public MyProfilePresenterImp(MyProfileView myProfileView, MyProfileInteractorImp myProfileInteractor, Context context) {
        this.myProfileView = myProfileView;
        this.myProfileInteractorImp = myProfileInteractor;
        this.context = context;
        // Read only once here, because the field is final, so a later change to the stored
        // preference is not seen by this presenter.
        userId = Preference.getString(this.context, "userId");
    }
    @Override
    public void onSuccess(ShowMemberList result) {
        myProfileView.hideViewProgress();
        if (myProfileView != null) {
            myProfileView.recivedUserData(result);
        }
    }
    @Override
    public void onFailed(String failedString) {
        myProfileView.hideViewProgress();
        if (myProfileView != null) {
            myProfileView.onFailed(failedString);
        }
    }

    @Override
    public void onUpdateSuccess(String message) {
        if (myProfileView != null) {
            myProfileView.hideViewProgress();
            myProfileView.onUpdateSuccecss(message);
        }
    }

    @Override
    public void getPreviousUserData(String userId) {
        // If no interactor was supplied, nothing happens, and the progress indicator is not shown
        // either.
        if (myProfileInteractorImp != null) {
            myProfileView.showViewProgress();
            myProfileInteractorImp.fetchData(userId,this);
        }
    }
    @Override
    public void updateUserProfile(String uri, MultipartBody.Part body, HashMap<String, RequestBody>querryParams) {
        if (myProfileInteractorImp != null) {
            myProfileView.showViewProgress();
            // The stored userId fills the first argument, and the caller's uri string fills the
            // second argument, the memberId position of submitUserData.
            myProfileInteractorImp.submitUserData(userId,uri,body,querryParams,this);
        }
    }

    @Override
    public void prepareAllList() {
        ArrayList<String> marritalList = new ArrayList<>();
        ArrayList<String> bloodGrouplist = new ArrayList<>();
        ArrayList<String> genderList = new ArrayList<>();
        marritalList.add("Single");
        marritalList.add("Married");
        bloodGrouplist.add("O-");
        bloodGrouplist.add("O+");
        bloodGrouplist.add("A-");
        bloodGrouplist.add("A+");
        bloodGrouplist.add("B-");
        bloodGrouplist.add("B+");
        bloodGrouplist.add("AB-");
        bloodGrouplist.add("AB+");
        genderList.add("Male");
        genderList.add("Female");
    }



}

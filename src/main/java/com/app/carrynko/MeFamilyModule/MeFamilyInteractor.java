/*
 * Declares the data layer for the family screen: one call streams the member list to an RxJava
 * Observer, and the other deletes one member and reports back through the nested callback's
 * deleteSuccess or onFailed.
 */
package com.app.carrynko.MeFamilyModule;

import android.content.Context;

import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;

import io.reactivex.Observer;

import java.util.List;

public interface MeFamilyInteractor {

    void getFamilyData(MeFamilyInteractor.onGettingFamilyData onGettingFamilyData, Context context, String userId,Observer observer);

    void deleteRow(onGettingFamilyData onGettingFamilyData, List<FamilyListPojo> listPojo, int position, Context context);

    interface onGettingFamilyData{
        void deleteSuccess(List<FamilyListPojo> returnDeleteNew, int position);
        void onFailed(String error);

    }
}

/*
 * Callbacks the presenter uses to drive the family screen: the progress dialog, error messages,
 * the member list, and removal of one row.
 */
package com.app.carrynko.MeFamilyModule;

import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;

import java.util.List;

public interface MeFamilyView {

    void showProgress();
    void hideProgress();
    void onFailed(String error);
    void onSuccess(List<FamilyListPojo> familyMembers);
    void onDeleteSuccess(List<FamilyListPojo> familyMembers, int position);
}

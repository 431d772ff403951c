/*
 * Actions the family screen asks of its presenter: load the members for a user id, or delete the
 * entry at a list position.
 */
package com.app.carrynko.MeFamilyModule;

import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;

import java.util.List;

public interface MeFamilyPresenter {

    void hitAPIForData(String userId);
    void deleteRow(List<FamilyListPojo> listPojo,int position);
}

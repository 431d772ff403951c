/*
 * Sits between the family screen and MeFamilyInteractorImp, acting as both the Rx Observer for the
 * member fetch and the callback for deletes. Each request first shows the progress dialog, and
 * each outcome passed to the view hides it before handing on data or a message. The user id read
 * from preferences in the constructor is used to drop the signed-in user from the fetched list.
 */
package com.app.carrynko.MeFamilyModule;

import android.content.Context;
import android.util.Log;

import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;
import com.app.carrynko.model.MeandFamilyModel.FamilyMainPojo;
import com.app.carrynko.utility.Preference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MeFamilyPresenterImp implements MeFamilyPresenter, MeFamilyInteractor.onGettingFamilyData, Observer {

    MeFamilyView meFamilyView;
    MeFamilyInteractor meFamilyInteractorImp = new MeFamilyInteractorImp();
    Context context;
    String userId;

    public MeFamilyPresenterImp(MeFamilyView meFamilyView, Context context) {
        this.meFamilyView = meFamilyView;
        this.context=context;
        // Kept for the filter in onNext; the request uses the id given to hitAPIForData, so the
        // two can differ.
        userId = Preference.getString(context, "userId");
    }


    @Override
    public void hitAPIForData(String userId) {

        // With no view, nothing is fetched and no dialog is shown.
        if (meFamilyView != null) {
            meFamilyView.showProgress();

            meFamilyInteractorImp.getFamilyData(this, context, userId,this);

        }
    }

    @Override
    public void deleteRow(List<FamilyListPojo> listPojo, int position) {

       if(meFamilyInteractorImp!=null){

           meFamilyView.showProgress();
           meFamilyInteractorImp.deleteRow(this,listPojo,position,context);

       }
    }

    @Override
    public void onFailed(String error) {

        meFamilyView.hideProgress();
        meFamilyView.onFailed(error);

    }

    @Override
    public void deleteSuccess(List<FamilyListPojo> returnDeleteNew, int position) {

        meFamilyView.hideProgress();
        meFamilyView.onDeleteSuccess(returnDeleteNew, position);
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * The Observer is raw, so the item arrives as Object. Anything other than a FamilyMainPojo
     * leaves the view unchanged; a status other than "200" hides the progress dialog and shows the
     * header the server sends with it.
     */
    @Override
    public void onNext(Object familyMainPojo) {

        if (familyMainPojo != null && familyMainPojo instanceof FamilyMainPojo) {

            FamilyMainPojo familyMainPojo1 = (FamilyMainPojo) familyMainPojo;
            if (familyMainPojo1 != null) {

                String status = familyMainPojo1.getStatus();
                familyMainPojo1.getHeader();
                if (status.equals("200")) {
                    List<FamilyListPojo> members = familyMainPojo1.getMembers();

                    // Leave the logged-in user out of the family list
                    List<FamilyListPojo> returnDeleteNew= new ArrayList<>();
                    // For example, member ids 11, 12 and 13 with stored id 12 leave 11 and 13; a
                    // list with no match is copied whole.
                    for(int i=0;i<members.size();i++)
                    {
                        if(!members.get(i).getMemberId().equals(userId))
                        {
                            returnDeleteNew.add(members.get(i));
                        }
                    }

                    meFamilyView.hideProgress();

                    meFamilyView.onSuccess(returnDeleteNew);

                    Log.e("currentThreadId",String.valueOf(Thread.currentThread().getId()));
                    Log.e("currentThreadName",String.valueOf(Thread.currentThread().getName()));

                } else {
                    meFamilyView.hideProgress();
                    meFamilyView.onFailed(familyMainPojo1.getHeader());
                }
            }
        }
    }

    /**
     * Errors from the stream end the same way as a failed status: the dialog is hidden and the
     * error text is shown.
     */
    @Override
    public void onError(Throwable e) {

        meFamilyView.hideProgress();
        meFamilyView.onFailed(e.toString());

    }

    @Override
    public void onComplete() {
    }

}

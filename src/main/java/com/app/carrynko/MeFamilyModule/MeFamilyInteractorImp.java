/*
 * Talks to the server for the family screen. getFamilyData creates the API client and streams the
 * member list to the caller's Observer. deleteRow sends a delete for one member through a Retrofit
 * callback and turns the JSON reply into deleteSuccess or onFailed. The client field is shared,
 * and because only getFamilyData assigns it, deleteRow depends on a fetch having run first on the
 * same instance.
 */
package com.app.carrynko.MeFamilyModule;

import android.content.Context;
import android.widget.Toast;

import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;
import com.app.carrynko.utility.Preference;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeFamilyInteractorImp implements MeFamilyInteractor {

    ApiInterface apiInterface;

    @Override
    public void deleteRow(onGettingFamilyData onGettingFamilyData, List<FamilyListPojo> listPojo, int position, Context context) {


        // The delete is sent for the user id stored in preferences, not one passed in; the member
        // id comes from the list entry at position.
        String userId = Preference.getString(context, "userId");

        apiInterface.deleteMember(userId, listPojo.get(position).getMemberId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response != null) {
                    // Retrofit gives a null body for non-2xx replies.
                    if (response.body() == null) {
                        onGettingFamilyData.onFailed(response.message());
                        return;
                    }
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");

                        // Only the exact string "200" counts as success; the unchanged list and
                        // position are passed on so the view can remove the row itself.
                        if (status.equals("200")) {
                            onGettingFamilyData.deleteSuccess(listPojo, position);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                        } else {
                            // A status other than "200" hands the server's message to onFailed,
                            // which hides the progress dialog and shows it.
                            onGettingFamilyData.onFailed(msg);

                        }


                    } catch (IOException e) {
                        // If reading the body or parsing the JSON fails, including a missing
                        // status or msg key, the exception text goes to onFailed so the dialog is
                        // still dismissed.
                        e.printStackTrace();
                        onGettingFamilyData.onFailed(e.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onGettingFamilyData.onFailed(e.toString());
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Lets the presenter dismiss the progress dialog and report the error
                onGettingFamilyData.onFailed(t.toString());
            }
        });

    }


    @Override
    public void getFamilyData(MeFamilyInteractor.onGettingFamilyData onGettingFamilyData, Context context, String userId, Observer observer) {


        // A new client is made on every fetch, and it replaces the one that deleteRow will use.
        apiInterface = new Preference().getInstance();

        // The request runs on a new thread and its result is delivered on the main thread, so the
        // observer can update views directly.
        apiInterface.myFamilyList(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


}

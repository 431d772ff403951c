package com.app.carrynko.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.adapter.RecyclerAdapterProfileHeader;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;
import com.app.carrynko.model.MeandFamilyModel.FamilyMainPojo;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the screens with the shared header (layout ly_header): the progress dialog and the
 * member picker.
 */
public class BaseActivity extends AppCompatActivity {

    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Fills the header's member list with the stored user's family. The caller has already given
     * the list its layout manager.
     */
    public void setHeaderData(RecyclerView profileRecycleView) {
        final List<FamilyListPojo> members = new ArrayList<>();
        final RecyclerAdapterProfileHeader adapter = new RecyclerAdapterProfileHeader(this, members, this);
        profileRecycleView.setAdapter(adapter);

        String userId = Preference.getString(this, "userId");
        new Preference().getInstance().getMyFamilyMember(userId).enqueue(new Callback<FamilyMainPojo>() {
            @Override
            public void onResponse(Call<FamilyMainPojo> call, Response<FamilyMainPojo> response) {
                FamilyMainPojo familyMainPojo = response.body();
                if (familyMainPojo != null && "200".equals(familyMainPojo.getStatus()) && familyMainPojo.getMembers() != null) {
                    members.clear();
                    members.addAll(familyMainPojo.getMembers());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<FamilyMainPojo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Called by the header list when a member is picked: stores and shows the member, closes the
     * list, and refreshes a screen that shows member data.
     */
    public void selectMember(FamilyListPojo member) {
        ProfileData.setMemberId(this, member.getMemberId());
        ProfileData.setMemberProfile(this, member.getMemberName());

        TextView selectProfileText = findViewById(R.id.selectProfile_textView);
        selectProfileText.setText(member.getMemberName());

        // The screens open and close the list by tapping the profile card and count the taps, so
        // the list is closed through that same tap to keep the count in step.
        View selectedProfileCard = findViewById(R.id.selectedProfileCard);
        selectedProfileCard.performClick();

        if (this instanceof PrescriptionActivity) {
            ((PrescriptionActivity) this).getMemberData(member.getMemberId());
        } else if (this instanceof TestReportActivity) {
            ((TestReportActivity) this).getMemberData(member.getMemberId());
        }
    }
}

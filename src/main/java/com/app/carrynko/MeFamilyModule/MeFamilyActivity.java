/*
 * Shows the signed-in user's family members in a list and lets them open the add-member screen or
 * remove a member. onCreate binds the views, prepares the progress dialog and both lists, then
 * asks a MeFamilyPresenterImp to fetch the members for the stored user id. The presenter answers
 * through the MeFamilyView callbacks, which show or dismiss the dialog, show errors as toasts,
 * install the list adapter, or drop a deleted row. Deletion enters through deleteFamilyMember and
 * comes back in onDeleteSuccess, and back navigation from here always opens the home screen.
 */
package com.app.carrynko.MeFamilyModule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.carrynko.R;
import com.app.carrynko.activity.AddMemberActivity;
import com.app.carrynko.activity.BaseActivity;
import com.app.carrynko.activity.HomeActivity;
import com.app.carrynko.adapter.RecyclerAdapterAllMembers;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;
import com.app.carrynko.utility.Preference;

import java.util.List;

public class MeFamilyActivity extends BaseActivity implements MeFamilyView {

    @BindView(R.id.sideMenu)
    ImageView sideMenu;

    @BindView(R.id.backToHomeMenu)
    ImageView backToHomeMenu;

    @BindView(R.id.actionLAy)
    RelativeLayout actionLAy;

    @BindView(R.id.appTitle)
    TextView appTitle;

    @BindView(R.id.homeItem)
    TextView homeItem;

    @BindView(R.id.homeLayout)
    RelativeLayout homeLayout;

    @BindView(R.id.topBar)
    RelativeLayout topBar;

    @BindView(R.id.selectProfile_textView)
    public TextView selectProfileTextView;

    @BindView(R.id.downArrow)
    ImageView downArrow;

    @BindView(R.id.selectedProfileCard)
    CardView selectedProfileCard;

    @BindView(R.id.profileRecycleView)
    RecyclerView profileRecycleView;

    @BindView(R.id.selectProfileLayout)
    public RelativeLayout selectProfileLayout;

    /**
     * Counts taps on the selected-profile card; its parity decides whether the profile list is
     * shown, odd meaning visible.
     */
    private int clickCount = 0;

    @BindView(R.id.allMembersRecyclerView)
    RecyclerView allMembersRecyclerView;

    private MeFamilyPresenter meFamilyPresenter;

    private RecyclerAdapterAllMembers recyclerAdapterAllMembers;

    private ProgressDialog progressDialog;

    @BindView(R.id.image1)
    ImageView image1;

    @BindView(R.id.addNewMemberLayout)
    RelativeLayout addNewMemberLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_family);
        // Binding must happen before any use of the annotated view fields below, which are null
        // until then.
        ButterKnife.bind(this);
        sideMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        appTitle.setText("Me and Family");
        backToHomeMenu.setOnClickListener(v -> onBackPressed());

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);

        // The dialog is built before the presenter starts the fetch below, because the fetch calls
        // showProgress at once and showProgress does nothing while the dialog is null.
        progressDialog = new ProgressDialog(MeFamilyActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(layoutManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);

        setHeaderData(profileRecycleView);


        meFamilyPresenter = new MeFamilyPresenterImp(this, MeFamilyActivity.this);
        String userId = Preference.getString(MeFamilyActivity.this, "userId");
        meFamilyPresenter.hitAPIForData(userId);

        String userName = Preference.getString(MeFamilyActivity.this, "userName");
        selectProfileTextView.setText(userName);

        // Toggles the profile list: the first tap leaves clickCount at 1 and shows it, the second
        // makes it 2 and hides it, and the third shows it again.
        selectedProfileCard.setOnClickListener(v -> {
            selectProfileLayout.setVisibility(View.VISIBLE);

            clickCount++;
            if (clickCount % 2 == 0) {
                selectProfileLayout.setVisibility(View.GONE);
            } else {
                selectProfileLayout.setVisibility(View.VISIBLE);
            }
        });

        homeItem.setOnClickListener(v -> startActivity(new Intent(MeFamilyActivity.this, HomeActivity.class)));

        // Setting the layout manager after the fetch has started still works, because the reply is
        // posted through the main-thread scheduler and so arrives only after onCreate has
        // returned.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MeFamilyActivity.this, LinearLayoutManager.VERTICAL, false);
        allMembersRecyclerView.setLayoutManager(layoutManager1);
        allMembersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        allMembersRecyclerView.setNestedScrollingEnabled(false);
        allMembersRecyclerView.setHasFixedSize(false);


        addNewMemberLayout.setOnClickListener(v -> {
            startActivity(new Intent(MeFamilyActivity.this, AddMemberActivity.class));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        });


    }


    /**
     * Finishes this screen and opens the home screen with no transition animation, so going back
     * from here always leads home rather than to the screen that came before.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MeFamilyActivity.this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }


    /**
     * Hands a removal to the presenter; listPojo and position must point at the entry to delete,
     * because the interactor reads that entry's member id and the same pair comes back to
     * onDeleteSuccess.
     */
    public void deleteFamilyMember(List<FamilyListPojo> listPojo, int position) {
        meFamilyPresenter.deleteRow(listPojo, position);
    }


    @Override
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onFailed(String error) {
        Toast.makeText(MeFamilyActivity.this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Each successful fetch builds a new adapter over the filtered member list, and that adapter
     * is the one onDeleteSuccess later notifies.
     */
    @Override
    public void onSuccess(List<FamilyListPojo> familyMembers) {
        recyclerAdapterAllMembers = new RecyclerAdapterAllMembers(MeFamilyActivity.this, familyMembers, MeFamilyActivity.this);
        allMembersRecyclerView.setAdapter(recyclerAdapterAllMembers);
    }

    /**
     * Removes the entry from the given list and then tells the adapter; the adapter matches only
     * if this list is the one it shows, and the range update rebinds the rows after the removed
     * position, whose positions have shifted.
     */
    @Override
    public void onDeleteSuccess(List<FamilyListPojo> familyMembers, int position) {

        familyMembers.remove(position);
        recyclerAdapterAllMembers.notifyItemRemoved(position);
        recyclerAdapterAllMembers.notifyItemRangeChanged(position, familyMembers.size());
    }


}

/*
 * Shows a vertical list of health tips fetched from the API, together with the shared profile
 * header. onCreate binds the views, starts the tips request and then configures both
 * RecyclerViews. The tips adapter is attached later from the response callback. A tap counter on
 * the profile card opens and shuts a member-picker panel; the list inside that panel is prepared
 * here and handed to setHeaderData from the base class. Back, the action-bar arrow and the home
 * item all lead to HomeActivity.
 */
package com.app.carrynko.activity;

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

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.RecyclerAdapterHealthilicious;
import com.app.carrynko.model.heltiliciousModel.HealthiliciousApiModel;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthiliciousActivity extends BaseActivity {

    private RecyclerAdapterHealthilicious recyclerAdapterHealthilicious;
    private RecyclerView healthiliciousRecycler;

    private ImageView icon_slidingMenu;
    private TextView title_actionBar;
    private ImageView backToHomeMenu;

    private CardView selectedProfileCard;
    private RecyclerView profileRecycleView;
    public TextView selectProfile_textView;
    public RelativeLayout selectProfileLayout;
    /**
     * Tap counter for the profile card; an odd value means the panel is open. It only increases
     * and is reset only by a new instance of the activity.
     */
    int clickCount = 0;

    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private TextView homeItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthilicious);

        healthActivityViews();
        apiInterface=new Preference().getInstance();
        // Called before the RecyclerView setup below. This works because enqueue returns at once
        // and onResponse runs later on the main thread, after onCreate has set the layout manager.
        getHealthApi();

        //----------------------healthilicious Recycler---------------------
        healthiliciousRecycler.setHasFixedSize(false);
        healthiliciousRecycler.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        healthiliciousRecycler.setLayoutManager(layoutManager);
        healthiliciousRecycler.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off, so this list does not join a surrounding nested-scroll
        // parent's scrolling.
        healthiliciousRecycler.setNestedScrollingEnabled(false);

        // This screen swaps the sliding-menu icon for a back arrow, which takes the same path as
        // system back.
        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Healthilicious me");
        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);

        LinearLayoutManager mgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(mgr);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);

        // The profile list reaches setHeaderData only after its layout manager and animator are
        // set.
        setHeaderData(profileRecycleView);
        // The header label shows the member profile text from ProfileData, whereas the home screen
        // greets by the stored user name.
        selectProfile_textView.setText(ProfileData.getMemberProfile(HealthiliciousActivity.this));


        selectedProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is made visible first and then decided by parity. First tap
                // (clickCount = 1) shows it, second tap (clickCount = 2) hides it.
                selectProfileLayout.setVisibility(View.VISIBLE);
                clickCount++;
                if (clickCount % 2 == 0) {
                    selectProfileLayout.setVisibility(View.GONE);
                } else {
                    selectProfileLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        homeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts HomeActivity without finishing this activity, unlike the back path, which
                // finishes it.
                startActivity(new Intent(HealthiliciousActivity.this, HomeActivity.class));
            }
        });
    }

    private void getHealthApi() {
        // A new dialog is built per request; both callbacks dismiss it.
        progressDialog=new ProgressDialog(HealthiliciousActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        apiInterface.getHealthTips().enqueue(new Callback<HealthiliciousApiModel>() {
            @Override
            public void onResponse(Call<HealthiliciousApiModel> call, Response<HealthiliciousApiModel> response) {
                progressDialog.dismiss();
                HealthiliciousApiModel healthiliciousApiModel=response.body();

                // A missing body (non-2xx reply) or any status other than "200" leaves the list
                // without an adapter and shows no message.
                if (healthiliciousApiModel != null && "200".equals(healthiliciousApiModel.getStatus())){
                    recyclerAdapterHealthilicious=new RecyclerAdapterHealthilicious(HealthiliciousActivity.this, healthiliciousApiModel.getList());
                    healthiliciousRecycler.setAdapter(recyclerAdapterHealthilicious);
                    recyclerAdapterHealthilicious.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<HealthiliciousApiModel> call, Throwable t) {
                progressDialog.dismiss();
                // Only transport or conversion failures reach here; Retrofit delivers HTTP error
                // replies to onResponse with a null body.
                Toast.makeText(HealthiliciousActivity.this, "Unable to reach servers. Try Again !", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds every view field. It must run before onCreate touches any of them, because until then
     * they are null.
     */
    private void healthActivityViews(){

        icon_slidingMenu = findViewById(R.id.sideMenu);
        backToHomeMenu = findViewById(R.id.backToHomeMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        selectProfileLayout = findViewById(R.id.selectProfileLayout);
        homeItem = findViewById(R.id.homeItem);
        healthiliciousRecycler = findViewById(R.id.healthiliciousRecycler);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first; HomeActivity is then started without animation and
        // this activity is finished.
        super.onBackPressed();

        Intent intent = new Intent(HealthiliciousActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}

/*
 * Prescription screen that shows one of two fragments in a single container: the upload fragment
 * at start and on the upload tab, and the write fragment on the other tab. The field writeFragment
 * tells which fragment is current, because the upload tab sets it back to null. getMemberData
 * loads a member's profile through Retrofit and hands it to the current fragment. Activity results
 * and permission results always go to the last upload fragment created. Back navigation opens the
 * home screen and finishes this one.
 */
package com.app.carrynko.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.fragment.UploadPrescpFragmnet;
import com.app.carrynko.fragment.WritePrescriptionFragment;
import com.app.carrynko.model.MemberProfile;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.model.showMemeberModels.ShowMemberMain;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrescriptionActivity extends BaseActivity {
    private ImageView icon_slidingMenu, backToHomeMenu;
    private TextView title_actionBar, prescriptionUpload_text, writePrescription_text, selectProfile_textView,homeItem;
    private CardView selectedProfileCard;
    public RelativeLayout selectProfileLayout;
    private RecyclerView profileRecycleView;
    private ApiInterface apiInterface;
    /**
     * Set in onCreate and on each upload tap, and never set back to null, so it keeps the last
     * upload instance even while the write fragment is shown.
     */
    private UploadPrescpFragmnet uploadFragment;
    /**
     * Non-null only after the write tab is tapped and before the next upload tap, which is how
     * getMemberData picks the fragment to refresh.
     */
    private WritePrescriptionFragment writeFragment = null;
String memberId;

    private List<MemberProfile> memberProfileList = new ArrayList<>();
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        prescriptionViews();
        apiInterface = new Preference().getInstance();
        FragmentTransaction ftran = getSupportFragmentManager().beginTransaction();
        // Every replace uses the same container and tag, so only one fragment sits in the frame at
        // a time.
        ftran.replace(R.id.frameLayout_prescription, uploadFragment = new UploadPrescpFragmnet(), "activites");
        ftran.commit();
        prescriptionUpload_text.setOnClickListener(v -> {
            // Clearing this makes later profile results go to the new upload fragment and not to
            // the write fragment that is leaving.
            writeFragment = null;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameLayout_prescription, uploadFragment = new UploadPrescpFragmnet(), "activites").commit();
        });
        writePrescription_text.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout_prescription, writeFragment = new WritePrescriptionFragment(), "activites").commit());

        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Prescription");

        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        RecyclerView.LayoutManager layoutListManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(layoutListManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);
        setHeaderData(profileRecycleView);

        String usernameText = Preference.getString(PrescriptionActivity.this, "userName");
        selectProfile_textView.setText("Hi, " + usernameText);


      // Starts as the stored member id and is replaced by the argument of each getMemberData call.
      memberId = ProfileData.getMemberId(this);

                // Shown every time, with no check on memberId.
                selectProfileLayout.setVisibility(View.VISIBLE);

        homeItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens home without finishing this activity, so it stays on the back stack,
                // unlike the back path.
                startActivity(new Intent(PrescriptionActivity.this,HomeActivity.class));
            }
        });

    }

    private void prescriptionViews() {
        icon_slidingMenu = (ImageView) findViewById(R.id.sideMenu);
        backToHomeMenu = (ImageView) findViewById(R.id.backToHomeMenu);
        title_actionBar = (TextView) findViewById(R.id.appTitle);
        selectedProfileCard = (CardView) findViewById(R.id.selectedProfileCard);
        profileRecycleView = (RecyclerView) findViewById(R.id.profileRecycleView);
        selectProfile_textView = (TextView) findViewById(R.id.selectProfile_textView);
        selectProfileLayout = (RelativeLayout) findViewById(R.id.selectProfileLayout);
        homeItem = (TextView)findViewById(R.id.homeItem);
        prescriptionUpload_text = (TextView) findViewById(R.id.prescriptionUpload_text);
        writePrescription_text = (TextView) findViewById(R.id.writePrescription_text);

    }



    @Override
    public void onBackPressed() {
        // The default back handling runs first, then home is opened, with the transition turned
        // off by the (0, 0) animation ids.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // uploadFragment is assigned in onCreate, so results reach it even when the write tab is
        // showing.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The upload fragment asks for storage through this activity, so the answer comes here.
        uploadFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // Get member data from Server
    public void getMemberData(String memeberId) {
        showProgress();
        // Saved before the request so the field holds the id last asked for, even if the call
        // fails.
        memberId = memeberId;
        // The same id is sent as both request arguments.
        apiInterface.showMemberProfile(memeberId, memeberId).enqueue(new Callback<ShowMemberMain>() {
            @Override
            public void onResponse(Call<ShowMemberMain> call, Response<ShowMemberMain> response) {
                hideProgress();
                // A response with no body, such as a non-success HTTP status in Retrofit, closes
                // the progress view and changes nothing else.
                if (response != null && response.body() != null) {
                    ShowMemberMain showMemb_main = response.body();
                    showMemb_main.getStatus();
                    showMemb_main.getHeader();
                    ShowMemberList showMem = showMemb_main.getMemberProfile();
                    if (showMem != null) {
                        // Only one fragment is refreshed: the write fragment if it is current,
                        // otherwise the upload fragment.
                        if(writeFragment!=null) {
                            writeFragment.refreshData(showMem);
                        }else  if(uploadFragment!=null) {
                            uploadFragment.refreshData(showMem);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ShowMemberMain> call, Throwable t) {
                hideProgress();
                // On a network or parsing failure the user sees the throwable's text in a short
                // toast.
                Toast.makeText(PrescriptionActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the Enter key, so the activity's default key handling never gets
        // it. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Hosts two test-report tabs in one frame and routes shared events to whichever fragment should
 * get them. onCreate shows the upload fragment first, then wires the action bar, the header's
 * profile list and the two tab labels. Each tab tap replaces the frame's fragment and restyles the
 * labels. The uploadFragment and writeFragment fields are the routing state: picker results and
 * permission answers always go to uploadFragment, while a fetched member profile goes to
 * writeFragment when it is set and to uploadFragment otherwise. getMemberData is public and is not
 * called inside this class.
 */
package com.app.carrynko.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.app.carrynko.fragment.UploadTestReportFragment;
import com.app.carrynko.fragment.WriteTestReportFragment;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.model.showMemeberModels.ShowMemberMain;
import com.app.carrynko.utility.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Test-report screen, opened from the home tile "Upload Test Report": an upload tab
 * (UploadTestReportFragment) and a write tab (WriteTestReportFragment) sharing one container.
 * The file picker is started with this activity, so its results arrive here and are passed on to
 * the upload fragment.
 */
public class TestReportActivity extends BaseActivity {
    private ImageView icon_slidingMenu, backToHomeMenu;
    private TextView title_actionBar, testReportUpload_text, writeTestReport_text, homeItem;
    public TextView selectProfile_textView;
    private CardView selectedProfileCard;
    public RelativeLayout selectProfileLayout;
    private RecyclerView profileRecycleView;
    private ApiInterface apiInterface;
    /**
     * Reassigned on every switch to the upload tab, so it points at the upload fragment created
     * last; the picker, permission and profile callbacks below all use it.
     */
    private UploadTestReportFragment uploadFragment;
    // Set while the write tab is on screen, null otherwise.
    private WriteTestReportFragment writeFragment = null;
    // odd click count shows the profile list, even hides it
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report);
        testReportViews();
        // Retrofit interface used by getMemberData for the member-profile request.
        apiInterface = new Preference().getInstance();
        FragmentTransaction ftran = getSupportFragmentManager().beginTransaction();
        // The upload tab is shown first, and the field is set in the same step so the forwarding
        // methods below have a target from the start. All three replace calls use the same tag, so
        // the tag alone doesn't tell which tab is showing.
        ftran.replace(R.id.frameLayout_testReport, uploadFragment = new UploadTestReportFragment(), "activites");
        ftran.commit();

        // This screen swaps the side-menu icon for a back arrow in the action bar.
        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Test Report");

        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed below, so the arrow and the system back key both end
                // on HomeActivity.
                onBackPressed();
            }
        });

        // The profile list sits inside a larger layout: nested scrolling is off so it scrolls with
        // its parent, and it doesn't take focus. The configured list is then handed to the
        // inherited setHeaderData.
        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        RecyclerView.LayoutManager layoutListManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(layoutListManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);
        setHeaderData(profileRecycleView);

        // The greeting is built from the stored user name, so a stored name X gives "Hi, X".
        String usernameText = Preference.getString(TestReportActivity.this, "userName");
        selectProfile_textView.setText("Hi, " + usernameText);
        selectedProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count starts at 0, so the first tap makes it 1 and shows the list, and the
                // second makes it 2 and hides it. The count is never reset; only its parity
                // matters.
                clickCount++;
                if (clickCount % 2 == 0) {
                    selectProfileLayout.setVisibility(View.GONE);
                } else {
                    selectProfileLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        homeItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts HomeActivity on top without finishing this screen, unlike the back path.
                startActivity(new Intent(TestReportActivity.this, HomeActivity.class));
            }
        });

        testReportUpload_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first because getMemberData sends a fetched profile to writeFragment
                // whenever it is non-null; leaving it set would route profiles to a fragment no
                // longer on screen.
                writeFragment = null;
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // A fresh fragment each time, so anything entered on the previous upload fragment
                // is not carried over.
                ft.replace(R.id.frameLayout_testReport, uploadFragment = new UploadTestReportFragment(), "activites");
                ft.commit();
                selectTab(testReportUpload_text, writeTestReport_text);
            }
        });

        writeTestReport_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // writeFragment is set here and stays set until the upload tab is tapped.
                ft.replace(R.id.frameLayout_testReport, writeFragment = new WriteTestReportFragment(), "activites");
                ft.commit();
                selectTab(writeTestReport_text, testReportUpload_text);
            }
        });
    }

    private void testReportViews() {
        icon_slidingMenu = findViewById(R.id.sideMenu);
        backToHomeMenu = findViewById(R.id.backToHomeMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        selectProfileLayout = findViewById(R.id.selectProfileLayout);
        homeItem = findViewById(R.id.homeItem);
        testReportUpload_text = findViewById(R.id.testReportUpload_text);
        writeTestReport_text = findViewById(R.id.writeTestReport_text);
    }

    /**
     * The chosen tab gets the primary colour on its tab background; the other turns white on a
     * transparent background.
     */
    private void selectTab(TextView chosen, TextView other) {
        chosen.setTextColor(getResources().getColor(R.color.colorPrimary_sp));
        chosen.setBackgroundResource(R.drawable.ly_tab);
        other.setTextColor(getResources().getColor(R.color.white));
        other.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then HomeActivity is opened with no transition
        // animation and this activity is finished, so back lands on the home screen.
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file picker (233 photos, 234 documents) answers the activity; the upload fragment
        // handles the result.
        uploadFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The upload fragment asks for storage through this activity, so the answer comes here.
        uploadFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called by the header's member picker: fetches the picked member's profile and refreshes the
     * fragment on screen.
     */
    public void getMemberData(String memberId) {
        // The progress indicator is hidden on both the response and the failure path.
        showProgress();
        // The stored user id and the picked member id together identify the profile to fetch.
        String userId = Preference.getString(TestReportActivity.this, "userId");
        apiInterface.showMemberProfile(userId, memberId).enqueue(new Callback<ShowMemberMain>() {
            @Override
            public void onResponse(Call<ShowMemberMain> call, Response<ShowMemberMain> response) {
                hideProgress();
                // A missing body (Retrofit gives null for an unsuccessful HTTP status) or a
                // missing profile refreshes nothing and shows no message.
                if (response.body() != null) {
                    ShowMemberList showMem = response.body().getMemberProfile();
                    if (showMem != null) {
                        // This is the same routing rule the tab handlers keep: the write tab wins
                        // while writeFragment is set.
                        if (writeFragment != null) {
                            writeFragment.refreshData(showMem);
                        } else {
                            uploadFragment.refreshData(showMem);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ShowMemberMain> call, Throwable t) {
                hideProgress();
                // The failure is shown as the throwable's toString, which is the exception class
                // name plus its message.
                Toast.makeText(TestReportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

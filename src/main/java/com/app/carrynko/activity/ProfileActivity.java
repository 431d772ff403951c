/*
 * Shows and edits one profile: the member picked in the header, or the user's own when no member
 * is stored. onCreate binds the views, fills the header list through BaseActivity, and works out
 * memberId from ProfileData, falling back to the stored userId. It then asks the presenter for
 * that profile. The presenter answers through the MyProfileView callbacks, which fill the form,
 * toggle the progress dialog, or toast. Picking a member switches memberId and reloads the form.
 * Update sends the form fields and any picked photo for the current memberId.
 */
package com.app.carrynko.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.app.carrynko.MyProfileModule.MyProfileInteractorImp;
import com.app.carrynko.MyProfileModule.MyProfilePresenter;
import com.app.carrynko.MyProfileModule.MyProfilePresenterImp;
import com.app.carrynko.MyProfileModule.MyProfileView;
import com.app.carrynko.R;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.util.SupportUtils;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Profile of the member picked in the header, or of the user when none is picked. The fields are
 * bound by ProfileActivity_ViewBinding; the edits are saved through MyProfilePresenter.
 */
public class ProfileActivity extends BaseActivity implements MyProfileView {

    /**
     * Request code matched in onActivityResult for the gallery pick.
     */
    private static final int PICK_IMAGE = 102;

    /**
     * These views are null until ButterKnife.bind in onCreate fills them, so nothing may use them
     * before that call.
     */
    ImageView sideMenu;
    ImageView backToHomeMenu;
    RelativeLayout actionLAy;
    TextView appTitle;
    TextView homeItem;
    RelativeLayout homeLayout;
    RelativeLayout topBar;
    public TextView selectProfileTextView;
    ImageView downArrow;
    CardView selectedProfileCard;
    RecyclerView profileRecycleView;
    public RelativeLayout selectProfileLayout;
    View viewProfileView;
    ImageView userImageView;
    CardView card1profile;
    ImageView uploadProfileImageImageView;
    TextView employeeIDText;
    RelativeLayout relativeLayProfileTop;
    EditText profileName;
    View relationView;
    Spinner profileGenderSpinner;
    EditText profileDateOfBirth;
    EditText profileContact;
    EditText profileLocation;
    EditText profileEmail;
    Spinner bloodGroupSpinner;
    Spinner profileStatusSpinner;
    EditText memberBioEditText;
    LinearLayout linearLayProfile;
    Button buttonUpdateProfile;
    LinearLayout relationLinear;

    /**
     * Counts every tap on the profile card, including the one BaseActivity.selectMember makes. The
     * list's visibility comes from this count's parity, so every toggle must go through the card.
     */
    private int clickCount = 0;
    private MyProfilePresenter myProfilePresenter;
    /**
     * The profile that is loaded and that Update saves to. It is set in onCreate and replaced
     * whenever a header member is picked.
     */
    private String memberId;
    /**
     * Null until a photo is picked. It is not reset when another member is picked, so an earlier
     * pick goes along with the next update.
     */
    private File profileImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must follow setContentView, because the views it looks up must already be
        // inflated.
        ButterKnife.bind(this);
        sideMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        appTitle.setText("My Profile");
        backToHomeMenu.setOnClickListener(v -> onBackPressed());

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        // setHeaderData expects the list to have its layout manager already, so this comes before
        // that call.
        profileRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);
        setHeaderData(profileRecycleView);

        String memberName = ProfileData.getMemberProfile(this);
        // An empty stored member name shows the user's own name instead.
        selectProfileTextView.setText(memberName.isEmpty() ? Preference.getString(this, "userName") : memberName);

        // Odd clicks show the profile list, even clicks hide it.
        selectedProfileCard.setOnClickListener(v -> {
            clickCount++;
            selectProfileLayout.setVisibility(clickCount % 2 == 0 ? View.GONE : View.VISIBLE);
        });

        homeItem.setOnClickListener(v -> startActivity(new Intent(ProfileActivity.this, HomeActivity.class)));

        uploadProfileImageImageView.setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));

        buttonUpdateProfile.setOnClickListener(v -> updateProfile());

        myProfilePresenter = new MyProfilePresenterImp(this, new MyProfileInteractorImp(), this);
        memberId = ProfileData.getMemberId(this);
        // With no stored member, the user's own id is used. fetchData sends that one id as both
        // user and member.
        if (memberId.isEmpty()) {
            memberId = Preference.getString(this, "userId");
        }
        // Starts the load. The result arrives later through recivedUserData, or through onFailed.
        myProfilePresenter.getPreviousUserData(memberId);
    }

    /** A member picked in this screen's header is loaded, and "Update" then saves to it. */
    @Override
    public void selectMember(FamilyListPojo member) {
        // The base call runs first: it stores the member, shows the name and closes the list. Then
        // the reload starts.
        super.selectMember(member);
        memberId = member.getMemberId();
        myProfilePresenter.getPreviousUserData(memberId);
    }

    private void updateProfile() {
        HashMap<String, RequestBody> partMap = new HashMap<>();
        // No id is put in the map here. memberId is handed to the presenter separately.
        partMap.put("memberName", textPart(profileName.getText().toString().trim()));
        partMap.put("gender", textPart(profileGenderSpinner.getSelectedItem().toString()));
        partMap.put("dob", textPart(profileDateOfBirth.getText().toString().trim()));
        partMap.put("contact", textPart(profileContact.getText().toString().trim()));
        partMap.put("location", textPart(profileLocation.getText().toString().trim()));
        partMap.put("email", textPart(profileEmail.getText().toString().trim()));
        partMap.put("bloodGroup", textPart(bloodGroupSpinner.getSelectedItem().toString()));
        partMap.put("maritalStatus", textPart(profileStatusSpinner.getSelectedItem().toString()));
        partMap.put("memberBio", textPart(memberBioEditText.getText().toString().trim()));

        // A photo goes along only when one was picked; Retrofit leaves a null part out.
        MultipartBody.Part imagePart = null;
        if (profileImageFile != null) {
            imagePart = MultipartBody.Part.createFormData("memberImage", profileImageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), profileImageFile));
        }
        // Goes out for the member currently in memberId, so a header pick just before this changes
        // the target.
        myProfilePresenter.updateUserProfile(memberId, imagePart, partMap);
    }

    private RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, keeps the current photo.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The file is made before the preview. If the copy throws, the earlier file and
                // preview stay.
                profileImageFile = SupportUtils.Companion.from(this, uri);
                userImageView.setImageURI(uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void recivedUserData(ShowMemberList showMemberList) {
        // A null profile leaves the form as it was.
        if (showMemberList == null) return;
        profileName.setText(showMemberList.getMemberName());
        profileDateOfBirth.setText(showMemberList.getDob());
        profileContact.setText(showMemberList.getContact());
        profileLocation.setText(showMemberList.getLocation());
        profileEmail.setText(showMemberList.getEmail());
        memberBioEditText.setText(showMemberList.getMemberBio());
        // The employee id is only shown. updateProfile does not send it back.
        employeeIDText.setText(showMemberList.getEmployeeId());
        // Spinner values must match an entry's text exactly. For example, "male" does not select
        // an entry "Male", and a null value matches nothing.
        selectValue(profileGenderSpinner, showMemberList.getGender());
        selectValue(bloodGroupSpinner, showMemberList.getBloodGroup());
        selectValue(profileStatusSpinner, showMemberList.getMaritalStatus());
    }

    /** Selects the spinner entry equal to value; an unknown value leaves the selection as it is. */
    private void selectValue(Spinner spinner, String value) {
        // Scans from the top, so the first entry with equal text wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    @Override
    public void showViewProgress() {
        // Uses the BaseActivity dialog, which cannot be cancelled by the user.
        showProgress();
    }

    @Override
    public void hideViewProgress() {
        hideProgress();
    }

    @Override
    public void onFailed(String failedString) {
        // The text may be the server's msg, the HTTP status message, or an exception's toString,
        // depending on where the request failed.
        Toast.makeText(this, failedString, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpdateSuccecss(String message) {
        // Shows the server's msg from a status-200 update reply.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}

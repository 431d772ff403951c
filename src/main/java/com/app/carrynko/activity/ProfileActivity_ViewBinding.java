/*
 * Binds the views of ProfileActivity's layout into that activity's fields, and later clears them.
 * The constructor looks up each view id under a source view and assigns the result straight into a
 * field of the target activity, cast to that field's widget type, so those fields must be visible
 * to this class. unbind reverses this by nulling the same fields and dropping the target
 * reference, and it works only once per binding. If the layout lacks any of these ids, or holds a
 * view of another type under one, construction fails with an exception that names the field.
 */
package com.app.carrynko.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.carrynko.R;

/**
 * Implements Unbinder so the activity can keep this object and release its views through that
 * interface.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ProfileActivity target;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity has set
   * its content view. Before that the ids are absent and the lookups throw.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source and its descendants by id, and the quoted text appears only in the
   * error when a view is missing or has the wrong type. Every field is required, so the first
   * failure stops the constructor and leaves the later fields unset.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.sideMenu = Utils.findRequiredViewAsType(source, R.id.sideMenu, "field 'sideMenu'", ImageView.class);
    target.backToHomeMenu = Utils.findRequiredViewAsType(source, R.id.backToHomeMenu, "field 'backToHomeMenu'", ImageView.class);
    target.actionLAy = Utils.findRequiredViewAsType(source, R.id.actionLAy, "field 'actionLAy'", RelativeLayout.class);
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'appTitle'", TextView.class);
    target.homeItem = Utils.findRequiredViewAsType(source, R.id.homeItem, "field 'homeItem'", TextView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.homeLayout, "field 'homeLayout'", RelativeLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", RelativeLayout.class);
    target.selectProfileTextView = Utils.findRequiredViewAsType(source, R.id.selectProfile_textView, "field 'selectProfileTextView'", TextView.class);
    target.downArrow = Utils.findRequiredViewAsType(source, R.id.downArrow, "field 'downArrow'", ImageView.class);
    target.selectedProfileCard = Utils.findRequiredViewAsType(source, R.id.selectedProfileCard, "field 'selectedProfileCard'", CardView.class);
    target.profileRecycleView = Utils.findRequiredViewAsType(source, R.id.profileRecycleView, "field 'profileRecycleView'", RecyclerView.class);
    target.selectProfileLayout = Utils.findRequiredViewAsType(source, R.id.selectProfileLayout, "field 'selectProfileLayout'", RelativeLayout.class);
    // viewProfileView and relationView are looked up as plain View with no cast, so any widget
    // type under these ids is accepted.
    target.viewProfileView = Utils.findRequiredView(source, R.id.viewProfile_view, "field 'viewProfileView'");
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", ImageView.class);
    target.card1profile = Utils.findRequiredViewAsType(source, R.id.card1profile, "field 'card1profile'", CardView.class);
    target.uploadProfileImageImageView = Utils.findRequiredViewAsType(source, R.id.uploadProfileImage_imageView, "field 'uploadProfileImageImageView'", ImageView.class);
    target.employeeIDText = Utils.findRequiredViewAsType(source, R.id.employeeID_text, "field 'employeeIDText'", TextView.class);
    target.relativeLayProfileTop = Utils.findRequiredViewAsType(source, R.id.relativeLayProfileTop, "field 'relativeLayProfileTop'", RelativeLayout.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", EditText.class);
    target.relationView = Utils.findRequiredView(source, R.id.relationView, "field 'relationView'");
    target.profileGenderSpinner = Utils.findRequiredViewAsType(source, R.id.profileGenderSpinner, "field 'profileGenderSpinner'", Spinner.class);
    target.profileDateOfBirth = Utils.findRequiredViewAsType(source, R.id.profileDateOfBirth, "field 'profileDateOfBirth'", EditText.class);
    target.profileContact = Utils.findRequiredViewAsType(source, R.id.profileContact, "field 'profileContact'", EditText.class);
    target.profileLocation = Utils.findRequiredViewAsType(source, R.id.profileLocation, "field 'profileLocation'", EditText.class);
    target.profileEmail = Utils.findRequiredViewAsType(source, R.id.profileEmail, "field 'profileEmail'", EditText.class);
    target.bloodGroupSpinner = Utils.findRequiredViewAsType(source, R.id.bloodGroupSpinner, "field 'bloodGroupSpinner'", Spinner.class);
    target.profileStatusSpinner = Utils.findRequiredViewAsType(source, R.id.profileStatusSpinner, "field 'profileStatusSpinner'", Spinner.class);
    target.memberBioEditText = Utils.findRequiredViewAsType(source, R.id.memberBio_editText, "field 'memberBioEditText'", EditText.class);
    target.linearLayProfile = Utils.findRequiredViewAsType(source, R.id.linearLayProfile, "field 'linearLayProfile'", LinearLayout.class);
    target.buttonUpdateProfile = Utils.findRequiredViewAsType(source, R.id.button_updateProfile, "field 'buttonUpdateProfile'", Button.class);
    target.relationLinear = Utils.findRequiredViewAsType(source, R.id.relationLinear, "field 'relationLinear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled through it.
    ProfileActivity target = this.target;
    // A second call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views and their layout be released even if the activity object
    // lives on. The list matches the constructor field for field, all 31 of them.
    target.sideMenu = null;
    target.backToHomeMenu = null;
    target.actionLAy = null;
    target.appTitle = null;
    target.homeItem = null;
    target.homeLayout = null;
    target.topBar = null;
    target.selectProfileTextView = null;
    target.downArrow = null;
    target.selectedProfileCard = null;
    target.profileRecycleView = null;
    target.selectProfileLayout = null;
    target.viewProfileView = null;
    target.userImageView = null;
    target.card1profile = null;
    target.uploadProfileImageImageView = null;
    target.employeeIDText = null;
    target.relativeLayProfileTop = null;
    target.profileName = null;
    target.relationView = null;
    target.profileGenderSpinner = null;
    target.profileDateOfBirth = null;
    target.profileContact = null;
    target.profileLocation = null;
    target.profileEmail = null;
    target.bloodGroupSpinner = null;
    target.profileStatusSpinner = null;
    target.memberBioEditText = null;
    target.linearLayProfile = null;
    target.buttonUpdateProfile = null;
    target.relationLinear = null;
  }
}

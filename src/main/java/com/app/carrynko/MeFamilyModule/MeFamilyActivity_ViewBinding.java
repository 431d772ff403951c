/*
 * Fills in, and later clears, the view fields of MeFamilyActivity for ButterKnife. Each
 * constructor looks up every bound id inside a root view and casts it to the field's type, and it
 * throws with the quoted field name if a view is missing or has another type. unbind nulls the
 * same fields so the activity no longer holds its views.
 */
package com.app.carrynko.MeFamilyModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.carrynko.R;

public class MeFamilyActivity_ViewBinding implements Unbinder {
  private MeFamilyActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has put the
   * layout in place.
   */
  public MeFamilyActivity_ViewBinding(MeFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A failed lookup throws at once, and the fields after it in this order stay unset.
   */
  public MeFamilyActivity_ViewBinding(MeFamilyActivity target, View source) {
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
    target.allMembersRecyclerView = Utils.findRequiredViewAsType(source, R.id.allMembersRecyclerView, "field 'allMembersRecyclerView'", RecyclerView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.addNewMemberLayout = Utils.findRequiredViewAsType(source, R.id.addNewMemberLayout, "field 'addNewMemberLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeFamilyActivity target = this.target;
    // A second unbind on the same binding throws, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.allMembersRecyclerView = null;
    target.image1 = null;
    target.addNewMemberLayout = null;
  }
}

/*
 * Binds the fields of a WriteTestReportFragment to views found by resource id under a root view,
 * and wires two of those views to the fragment's onViewClicked. The constructor looks up each
 * view, casts it to the field's declared type and stores it straight into the fragment. unbind
 * undoes this by nulling the same fields and detaching the two click listeners. The binding keeps
 * the target and the two clickable views between these calls. unbind may run only once: a second
 * call finds target already null and throws.
 */
package com.app.carrynko.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.carrynko.R;

public class WriteTestReportFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private WriteTestReportFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the same holds for
   * addDescriptiveTxtView.
   */
  private View addTextCategoryTxtView;

  private View addDescriptiveTxtView;

  /**
   * source is the inflated root that all ids are looked up in. Each lookup is required, so a
   * layout lacking any of these ids makes the constructor throw rather than leave a field null.
   * The quoted description is used in that error message.
   */
  public WriteTestReportFragment_ViewBinding(final WriteTestReportFragment target, View source) {
    this.target = target;

    // Reused for the two views that need both a typed field and a click listener.
    View view;
    target.descripTopCard = Utils.findRequiredViewAsType(source, R.id.descripTopCard, "field 'descripTopCard'", CardView.class);
    target.staticText2 = Utils.findRequiredViewAsType(source, R.id.staticText2, "field 'staticText2'", TextView.class);
    target.staticText3 = Utils.findRequiredViewAsType(source, R.id.staticText3, "field 'staticText3'", TextView.class);
    target.patientNameTestTV = Utils.findRequiredViewAsType(source, R.id.patientNameTest_tV, "field 'patientNameTestTV'", TextView.class);
    target.staticText6 = Utils.findRequiredViewAsType(source, R.id.staticText6, "field 'staticText6'", TextView.class);
    target.staticText7 = Utils.findRequiredViewAsType(source, R.id.staticText7, "field 'staticText7'", TextView.class);
    target.staticText4 = Utils.findRequiredViewAsType(source, R.id.staticText4, "field 'staticText4'", TextView.class);
    target.staticText5 = Utils.findRequiredViewAsType(source, R.id.staticText5, "field 'staticText5'", TextView.class);
    target.staticText12 = Utils.findRequiredViewAsType(source, R.id.staticText12, "field 'staticText12'", TextView.class);
    target.staticText13 = Utils.findRequiredViewAsType(source, R.id.staticText13, "field 'staticText13'", TextView.class);
    target.staticText8 = Utils.findRequiredViewAsType(source, R.id.staticText8, "field 'staticText8'", TextView.class);
    target.staticText9 = Utils.findRequiredViewAsType(source, R.id.staticText9, "field 'staticText9'", TextView.class);
    target.selectDateTest_tV = Utils.findRequiredViewAsType(source, R.id.selectDateTest_tV, "field 'selectDateTest_tV'", EditText.class);
    target.staticText10 = Utils.findRequiredViewAsType(source, R.id.staticText10, "field 'staticText10'", TextView.class);
    target.staticText11 = Utils.findRequiredViewAsType(source, R.id.staticText11, "field 'staticText11'", TextView.class);
    // Found untyped first because the raw View is also needed for the listener and the stored
    // reference; castView then checks it is a TextView before assigning the field.
    view = Utils.findRequiredView(source, R.id.addTextCategoryTxt, "field 'addTextCategoryTxt' and method 'onViewClicked'");
    target.addTextCategoryTxt = Utils.castView(view, R.id.addTextCategoryTxt, "field 'addTextCategoryTxt'", TextView.class);
    addTextCategoryTxtView = view;
    // The debouncing listener drops further clicks until the current one has been dispatched, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked, so that method has to tell the two views
        // apart from the View passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addDescriptiveTxt, "field 'addDescriptiveTxt' and method 'onViewClicked'");
    target.addDescriptiveTxt = Utils.castView(view, R.id.addDescriptiveTxt, "field 'addDescriptiveTxt'", TextView.class);
    addDescriptiveTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on views are bound as fields only; none of them gets a listener in this class.
    target.prescriptionFormCard = Utils.findRequiredViewAsType(source, R.id.prescriptionFormCard, "field 'prescriptionFormCard'", CardView.class);
    target.controlButtonsLayout = Utils.findRequiredViewAsType(source, R.id.controlButtonsLayout, "field 'controlButtonsLayout'", RelativeLayout.class);
    target.addMoreRow = Utils.findRequiredViewAsType(source, R.id.addMoreRow, "field 'addMoreRow'", TextView.class);
    target.testCategoryLayout = Utils.findRequiredViewAsType(source, R.id.testCategoryLayout, "field 'testCategoryLayout'", LinearLayout.class);
    target.descriptiveTestLayout = Utils.findRequiredViewAsType(source, R.id.descriptiveTestLayout, "field 'descriptiveTestLayout'", LinearLayout.class);
    // The field name and the layout id differ here: testReportRecycler is bound from
    // R.id.testReportOuterRecycler.
    target.testReportRecycler = Utils.findRequiredViewAsType(source, R.id.testReportOuterRecycler, "field 'testReportRecycler'", RecyclerView.class);
    target.submitTestButton = Utils.findRequiredViewAsType(source, R.id.submitTestButton, "field 'submitTestButton'", Button.class);
    target.labNameTest_Edit = Utils.findRequiredViewAsType(source, R.id.labNameTest_Edit, "field 'labNameTest_Edit'", EditText.class);
    target.presBy_Edit = Utils.findRequiredViewAsType(source, R.id.presBy_Edit, "field 'presBy_Edit'", EditText.class);
    target.sample_Edit = Utils.findRequiredViewAsType(source, R.id.sample_Edit, "field 'sample_Edit'", EditText.class);
    target.remarkTest_tV = Utils.findRequiredViewAsType(source, R.id.remarkTest_tV, "field 'remarkTest_tV'", EditText.class);
    target.testCatEdit = Utils.findRequiredViewAsType(source, R.id.testCatEdit, "field 'testCatEdit'", EditText.class);
    target.addMoreCategory1 = Utils.findRequiredViewAsType(source, R.id.addMoreCategory1, "field 'addMoreCategory1'", TextView.class);
    target.writeTestHiText = Utils.findRequiredViewAsType(source, R.id.writeTestHiText, "field 'writeTestHiText'", TextView.class);
    target.descrTestRecycler = Utils.findRequiredViewAsType(source, R.id.descrTestRecycler, "field 'descrTestRecycler'", RecyclerView.class);
    target.addMoreDescriptive = Utils.findRequiredViewAsType(source, R.id.addMoreDescriptive, "field 'addMoreDescriptive'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are nulled.
    WriteTestReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the null check and throws.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone; a
    // field still in use after unbind will be null.
    target.descripTopCard = null;
    target.staticText2 = null;
    target.staticText3 = null;
    target.patientNameTestTV = null;
    target.staticText6 = null;
    target.staticText7 = null;
    target.staticText4 = null;
    target.staticText5 = null;
    target.staticText12 = null;
    target.staticText13 = null;
    target.staticText8 = null;
    target.staticText9 = null;
    target.selectDateTest_tV = null;
    target.staticText10 = null;
    target.staticText11 = null;
    target.addTextCategoryTxt = null;
    target.addDescriptiveTxt = null;
    target.prescriptionFormCard = null;
    target.controlButtonsLayout = null;
    target.addMoreRow = null;
    target.testCategoryLayout = null;
    target.descriptiveTestLayout = null;
    target.testReportRecycler = null;
    target.submitTestButton = null;
    target.labNameTest_Edit = null;
    target.presBy_Edit = null;
    target.sample_Edit = null;
    target.remarkTest_tV = null;
    target.testCatEdit = null;
    target.addMoreCategory1 = null;
    target.writeTestHiText = null;
    target.descrTestRecycler = null;
    target.addMoreDescriptive = null;

    // Each listener references target through its closure, so it is removed before the view
    // reference is dropped.
    addTextCategoryTxtView.setOnClickListener(null);
    addTextCategoryTxtView = null;
    addDescriptiveTxtView.setOnClickListener(null);
    addDescriptiveTxtView = null;
  }
}

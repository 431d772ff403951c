/*
 * Binds the upload fragment's views for ButterKnife: the constructor finds each id in the inflated
 * view, assigns it to the fragment's field and, for four ids, attaches a click listener that
 * forwards to onViewClicked. The clickable views are also kept here so unbind can detach their
 * listeners after clearing the fragment's fields. unbind works once; the fragment calls it from
 * onDestroyView.
 */
package com.app.carrynko.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.carrynko.R;

public class UploadTestReportFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private UploadTestReportFragment target;

  /**
   * Clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131297038;

  private View view2131297016;

  private View view2131296939;

  private View view2131296348;

  @UiThread
  public UploadTestReportFragment_ViewBinding(final UploadTestReportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uploadIconImage, "field 'uploadIconImage' and method 'onViewClicked'");
    target.uploadIconImage = Utils.castView(view, R.id.uploadIconImage, "field 'uploadIconImage'", ImageView.class);
    view2131297038 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topCardUploadPrescription, "field 'topCardUploadPrescription' and method 'onViewClicked'");
    target.topCardUploadPrescription = Utils.castView(view, R.id.topCardUploadPrescription, "field 'topCardUploadPrescription'", CardView.class);
    view2131297016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.staticText1 = Utils.findRequiredViewAsType(source, R.id.staticText1, "field 'staticText1'", TextView.class);
    target.uploadHiText = Utils.findRequiredViewAsType(source, R.id.uploadTestHiText, "field 'uploadHiText'", TextView.class);
    target.testDocumentRecycler = Utils.findRequiredViewAsType(source, R.id.prescriptionFilesRecycler, "field 'testDocumentRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submitReportDocument, "field 'submitReportDocument' and method 'onViewClicked'");
    target.submitReportDocument = Utils.castView(view, R.id.submitReportDocument, "field 'submitReportDocument'", Button.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // addNewFiles has no field in the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.addNewFiles, "method 'onViewClicked'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadTestReportFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadIconImage = null;
    target.topCardUploadPrescription = null;
    target.staticText1 = null;
    target.uploadHiText = null;
    target.testDocumentRecycler = null;
    target.submitReportDocument = null;

    // Removing the listeners stops the released views from still pointing at the fragment.
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131297016.setOnClickListener(null);
    view2131297016 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}

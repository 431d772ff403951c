/*
 * Maps layout resource ids to the generated binding classes for the six data-bound layouts in this
 * module. A binding is built only after two checks: the resource id is turned into a small local
 * id, and the root view's tag must match the name that layout stamps on its root. getLayoutId runs
 * the same table the other way, turning a tag string back into a resource id. convertBrIdToString
 * turns binding variable ids into names. collectDependencies adds the base adapters mapper.
 */
package com.app.carrynko;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.carrynko.databinding.ActivityDocumetListBindingImpl;
import com.app.carrynko.databinding.ActivityPdfViewBindingImpl;
import com.app.carrynko.databinding.AllFileBindingImpl;
import com.app.carrynko.databinding.FragmentUploadTestReportBindingImpl;
import com.app.carrynko.databinding.LyToolbarNormalBindingImpl;
import com.app.carrynko.databinding.UploadTestDocumentsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 must stay
   * free to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYDOCUMETLIST = 1;

  private static final int LAYOUT_ACTIVITYPDFVIEW = 2;

  private static final int LAYOUT_ALLFILELAYOUT = 3;

  private static final int LAYOUT_FRAGMENTUPLOADTESTREPORT = 4;

  private static final int LAYOUT_LYTOOLBARNORMAL = 5;

  private static final int LAYOUT_UPLOADTESTDOCUMENTS = 6;

  /**
   * Sized for the six entries filled in below; the key is the R.layout id and the value is the
   * local id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.carrynko.R.layout.activity_documet_list, LAYOUT_ACTIVITYDOCUMETLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.carrynko.R.layout.activity_pdf_view, LAYOUT_ACTIVITYPDFVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.carrynko.R.layout.all_file_layout, LAYOUT_ALLFILELAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.carrynko.R.layout.fragment_upload_test_report, LAYOUT_FRAGMENTUPLOADTESTREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.carrynko.R.layout.ly_toolbar_normal, LAYOUT_LYTOOLBARNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.app.carrynko.R.layout.upload_test_documents, LAYOUT_UPLOADTESTDOCUMENTS);
  }

  /**
   * Returns null for a layout id missing from the table. For a known id, a view without a tag
   * throws RuntimeException, and a tag of the wrong form throws IllegalArgumentException. Example:
   * R.layout.all_file_layout gives local id 3, so the tag must equal "layout/all_file_layout_0"
   * and the result is a new AllFileBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 from the lookup means the layout is not in the table, so the method skips
    // straight to returning null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDOCUMETLIST: {
          if ("layout/activity_documet_list_0".equals(tag)) {
            return new ActivityDocumetListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_documet_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEW: {
          if ("layout/activity_pdf_view_0".equals(tag)) {
            return new ActivityPdfViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ALLFILELAYOUT: {
          if ("layout/all_file_layout_0".equals(tag)) {
            return new AllFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for all_file_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADTESTREPORT: {
          if ("layout/fragment_upload_test_report_0".equals(tag)) {
            return new FragmentUploadTestReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_test_report is invalid. Received: " + tag);
        }
        case  LAYOUT_LYTOOLBARNORMAL: {
          if ("layout/ly_toolbar_normal_0".equals(tag)) {
            return new LyToolbarNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ly_toolbar_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_UPLOADTESTDOCUMENTS: {
          if ("layout/upload_test_documents_0".equals(tag)) {
            return new UploadTestDocumentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upload_test_documents is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns null for a null or empty array. For a known layout it still requires the first view to
   * carry a tag. The switch has no cases, so after the tag check the result is always null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the table above. A null tag or an unknown tag gives 0, and
   * "layout/ly_toolbar_normal_0" gives R.layout.ly_toolbar_normal.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, giving "_all"; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list each call, holding the base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder, so its table is built only when this class is first used, on the first
   * name lookup.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the root-view tag strings checked in getDataBinder; values are the matching R.layout
   * ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_documet_list_0", com.app.carrynko.R.layout.activity_documet_list);
      sKeys.put("layout/activity_pdf_view_0", com.app.carrynko.R.layout.activity_pdf_view);
      sKeys.put("layout/all_file_layout_0", com.app.carrynko.R.layout.all_file_layout);
      sKeys.put("layout/fragment_upload_test_report_0", com.app.carrynko.R.layout.fragment_upload_test_report);
      sKeys.put("layout/ly_toolbar_normal_0", com.app.carrynko.R.layout.ly_toolbar_normal);
      sKeys.put("layout/upload_test_documents_0", com.app.carrynko.R.layout.upload_test_documents);
    }
  }
}

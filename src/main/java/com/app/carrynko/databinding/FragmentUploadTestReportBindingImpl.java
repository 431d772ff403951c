/*
 * Builds the upload-form binding in three steps: it maps the inflated tree into an array of views,
 * passes the eight slots to the base constructor, and then marks itself dirty. The dirty flag is
 * the only state. invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. No view is ever updated, because the layout has no variables.
 */
package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;

/**
 * Hand-written counterpart of the generated Impl for fragment_upload_test_report. The layout
 * declares no variables, so there is nothing to bind beyond the views.
 */
public class FragmentUploadTestReportBindingImpl extends FragmentUploadTestReportBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so the
     * eight views occupy slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.uploadHiText, 1);
        sViewsWithIds.put(R.id.addFiles, 2);
        sViewsWithIds.put(R.id.btnSaveImages, 3);
        sViewsWithIds.put(R.id.PresFilesRecycler, 4);
        sViewsWithIds.put(R.id.etPrescDate, 5);
        sViewsWithIds.put(R.id.etPresDoctorName, 6);
        sViewsWithIds.put(R.id.etPresComplaint, 7);
        sViewsWithIds.put(R.id.submitReportImages_button, 8);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is already true during construction;
     * invalidateAll then narrows it to one bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentUploadTestReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: one root slot plus the eight ids. A view whose id is absent from
        // the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private FragmentUploadTestReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (Button) bindings[2],
                (Button) bindings[3],
                (RecyclerView) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (Button) bindings[8]);
        // Clears the root's layout tag once mapping has read it; setRootTag then stores this
        // binding on the root so it can be looked up from the view later.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

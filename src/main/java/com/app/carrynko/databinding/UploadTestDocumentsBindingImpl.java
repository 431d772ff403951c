/*
 * Builds the binding for the test-report upload form by mapping the view tree into four slots,
 * with the three text fields in slots 1 to 3, and handing them to the base. A single long dirty
 * flag is set by invalidateAll together with a rebind request. executeBindings clears it and
 * updates no view, since the layout has no variables.
 */
package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.carrynko.R;

/**
 * Hand-written counterpart of the generated Impl for upload_test_documents. The layout declares no
 * variables, so there is nothing to bind beyond the views.
 */
public class UploadTestDocumentsBindingImpl extends UploadTestDocumentsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.etPrescDate, 1);
        sViewsWithIds.put(R.id.etLabName, 2);
        sViewsWithIds.put(R.id.etTestType, 3);
    }

    /**
     * Holds all bits until the constructor's invalidateAll reduces it to 1; either way,
     * hasPendingBindings reports true until executeBindings runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public UploadTestDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 4 slots: index 0 for the root and 1 to 3 for the ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UploadTestDocumentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[1],
                (EditText) bindings[2],
                (EditText) bindings[3]);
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
        // Rejects every variable id; there are none to set.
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

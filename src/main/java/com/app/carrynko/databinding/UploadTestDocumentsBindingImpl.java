package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;

/**
 * Hand-written counterpart of the generated Impl for upload_test_documents. The layout declares no
 * variables, so there is nothing to bind beyond the views.
 */
public class UploadTestDocumentsBindingImpl extends UploadTestDocumentsBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.uploadTestHiText, 1);
        sViewsWithIds.put(R.id.topCardUploadPrescription, 2);
        sViewsWithIds.put(R.id.uploadIconImage, 3);
        sViewsWithIds.put(R.id.staticText1, 4);
        sViewsWithIds.put(R.id.etPrescDate, 5);
        sViewsWithIds.put(R.id.etLabName, 6);
        sViewsWithIds.put(R.id.etTestType, 7);
        sViewsWithIds.put(R.id.addNewFiles, 8);
        sViewsWithIds.put(R.id.prescriptionFilesRecycler, 9);
        sViewsWithIds.put(R.id.submitReportDocument, 10);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public UploadTestDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private UploadTestDocumentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (CardView) bindings[2],
                (ImageView) bindings[3],
                (TextView) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (Button) bindings[8],
                (RecyclerView) bindings[9],
                (Button) bindings[10]);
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

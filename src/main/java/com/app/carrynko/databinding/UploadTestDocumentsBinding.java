package com.app.carrynko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.carrynko.R;

/**
 * Binding for layout upload_test_documents (the test-report upload form of
 * UploadTestReportFragment). Written by hand in place of the data-binding compiler's output; the
 * checked-in DataBinderMapperImpl builds its Impl from the root's tag.
 */
public abstract class UploadTestDocumentsBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPrescDate;
    @NonNull
    public final EditText etLabName;
    @NonNull
    public final EditText etTestType;

    protected UploadTestDocumentsBinding(Object bindingComponent, View root, int localFieldCount,
                                         EditText etPrescDate, EditText etLabName, EditText etTestType) {
        super(bindingComponent, root, localFieldCount);
        this.etPrescDate = etPrescDate;
        this.etLabName = etLabName;
        this.etTestType = etTestType;
    }

    @NonNull
    public static UploadTestDocumentsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.upload_test_documents, root, attachToRoot);
    }
}

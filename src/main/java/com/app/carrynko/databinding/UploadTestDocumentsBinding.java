package com.app.carrynko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;

/**
 * Binding for layout upload_test_documents (the test-report upload form of
 * UploadTestReportFragment). Written by hand in place of the data-binding compiler's output; the
 * checked-in DataBinderMapperImpl builds its Impl from the root's tag.
 */
public abstract class UploadTestDocumentsBinding extends ViewDataBinding {
    @NonNull
    public final TextView uploadTestHiText;
    @NonNull
    public final CardView topCardUploadPrescription;
    @NonNull
    public final ImageView uploadIconImage;
    @NonNull
    public final TextView staticText1;
    @NonNull
    public final EditText etPrescDate;
    @NonNull
    public final EditText etLabName;
    @NonNull
    public final EditText etTestType;
    @NonNull
    public final Button addNewFiles;
    @NonNull
    public final RecyclerView prescriptionFilesRecycler;
    @NonNull
    public final Button submitReportDocument;

    protected UploadTestDocumentsBinding(Object bindingComponent, View root, int localFieldCount,
                                         TextView uploadTestHiText, CardView topCardUploadPrescription,
                                         ImageView uploadIconImage, TextView staticText1,
                                         EditText etPrescDate, EditText etLabName, EditText etTestType,
                                         Button addNewFiles, RecyclerView prescriptionFilesRecycler,
                                         Button submitReportDocument) {
        super(bindingComponent, root, localFieldCount);
        this.uploadTestHiText = uploadTestHiText;
        this.topCardUploadPrescription = topCardUploadPrescription;
        this.uploadIconImage = uploadIconImage;
        this.staticText1 = staticText1;
        this.etPrescDate = etPrescDate;
        this.etLabName = etLabName;
        this.etTestType = etTestType;
        this.addNewFiles = addNewFiles;
        this.prescriptionFilesRecycler = prescriptionFilesRecycler;
        this.submitReportDocument = submitReportDocument;
    }

    @NonNull
    public static UploadTestDocumentsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.upload_test_documents, root, attachToRoot);
    }
}

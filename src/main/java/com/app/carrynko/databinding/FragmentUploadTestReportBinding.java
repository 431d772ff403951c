/*
 * Holds typed, non-null references to eight views of the fragment_upload_test_report layout, so
 * callers can reach them without findViewById. A subclass constructor receives the views already
 * located and passes them to this base, which stores them in final fields. Static inflate asks
 * DataBindingUtil to inflate the layout and return whichever binding class the app's mapper
 * registers for it. The layout has no variables, so the binding only exposes views.
 */
package com.app.carrynko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;

/**
 * Binding for layout fragment_upload_test_report (the prescription upload form of
 * UploadPrescpFragmnet). Written by hand in place of the data-binding compiler's output; the
 * checked-in DataBinderMapperImpl builds its Impl from the root's tag.
 */
public abstract class FragmentUploadTestReportBinding extends ViewDataBinding {
    @NonNull
    public final TextView uploadHiText;
    @NonNull
    public final Button addFiles;
    @NonNull
    public final Button btnSaveImages;
    /**
     * The field keeps its capitalised name because it matches the view id PresFilesRecycler; the
     * constructor parameter is lower-case.
     */
    @NonNull
    public final RecyclerView PresFilesRecycler;
    @NonNull
    public final EditText etPrescDate;
    @NonNull
    public final EditText etPresDoctorName;
    @NonNull
    public final EditText etPresComplaint;
    @NonNull
    public final Button submitReportImagesButton;

    /**
     * localFieldCount tells ViewDataBinding how many observable fields to track; subclasses pass 0
     * because nothing here is observed.
     */
    protected FragmentUploadTestReportBinding(Object bindingComponent, View root, int localFieldCount,
                                              TextView uploadHiText, Button addFiles, Button btnSaveImages,
                                              RecyclerView presFilesRecycler, EditText etPrescDate,
                                              EditText etPresDoctorName, EditText etPresComplaint,
                                              Button submitReportImagesButton) {
        super(bindingComponent, root, localFieldCount);
        this.uploadHiText = uploadHiText;
        this.addFiles = addFiles;
        this.btnSaveImages = btnSaveImages;
        this.PresFilesRecycler = presFilesRecycler;
        this.etPrescDate = etPrescDate;
        this.etPresDoctorName = etPresDoctorName;
        this.etPresComplaint = etPresComplaint;
        this.submitReportImagesButton = submitReportImagesButton;
    }

    @NonNull
    public static FragmentUploadTestReportBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_upload_test_report, root, attachToRoot);
    }
}

package com.app.carrynko.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout all_file_layout (a row of the document list), written by hand as the data-binding
 * compiler would generate it (no binding compiler runs in this build).
 * AllFileBindingImpl fills it.
 */
public abstract class AllFileBinding extends ViewDataBinding {

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView fileType;

    @NonNull
    public final Button openFile;

    @NonNull
    public final Button downloadFile;

    protected AllFileBinding(Object bindingComponent, View root, int localFieldCount, TextView fileName, TextView fileType, Button openFile, Button downloadFile) {
        super(bindingComponent, root, localFieldCount);
        this.fileName = fileName;
        this.fileType = fileType;
        this.openFile = openFile;
        this.downloadFile = downloadFile;
    }
}

package com.app.carrynko.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Binding of layout activity_pdf_view (the PDF view screen), written by hand as the data-binding
 * compiler would generate it (no binding compiler runs in this build).
 * ActivityPdfViewBindingImpl fills it.
 */
public abstract class ActivityPdfViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progressBar;

    protected ActivityPdfViewBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivBack, PDFView pdfView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
    }
}

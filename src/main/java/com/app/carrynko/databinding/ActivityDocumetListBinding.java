package com.app.carrynko.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout activity_documet_list (the document list screen), written by hand as the data-binding
 * compiler would generate it (no binding compiler runs in this build).
 * ActivityDocumetListBindingImpl fills it.
 */
public abstract class ActivityDocumetListBinding extends ViewDataBinding {

    @NonNull
    public final LyToolbarNormalBinding actionBarNormal;

    @NonNull
    public final RecyclerView rvDocumentList;

    protected ActivityDocumetListBinding(Object bindingComponent, View root, int localFieldCount, LyToolbarNormalBinding actionBarNormal, RecyclerView rvDocumentList) {
        super(bindingComponent, root, localFieldCount);
        this.actionBarNormal = actionBarNormal;
        this.rvDocumentList = rvDocumentList;
    }
}

/*
 * Connects the PDF screen's back icon, PDF view and progress bar to this binding. mapBindings
 * walks the inflated tree once and fills slot 0 with the root and slots 1 to 3 with those views by
 * id. With no variables or included layouts, invalidation only sets a dirty flag and requests a
 * rebind, and executing only clears the flag again.
 */
package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.app.carrynko.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Written by hand as the data-binding compiler would generate it; the checked-in
 * com.app.carrynko.DataBinderMapperImpl builds it for a root tagged
 * "layout/activity_pdf_view_0".
 * The layout declares no variables, so there is nothing to bind beyond its views.
 */
public class ActivityPdfViewBindingImpl extends ActivityPdfViewBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is always the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.pdfView, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    private boolean dirty;

    public ActivityPdfViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the root plus three views; null means the layout has no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityPdfViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type declared for it, so slot order must follow the ids
        // mapped above.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (PDFView) bindings[2], (ProgressBar) bindings[3]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Starts dirty so the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // Schedules a pass that will call executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        // No child bindings exist, so only the own dirty flag can be pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false: this binding accepts no variable ids.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field is observed and none can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since there are no expressions to evaluate.
            dirty = false;
        }
    }
}

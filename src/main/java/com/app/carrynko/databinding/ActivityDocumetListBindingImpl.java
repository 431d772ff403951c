/*
 * Connects the document-list layout's views to this binding. mapBindings walks the inflated tree
 * once and fills slot 0 with the root, slot 1 with the binding of the included toolbar layout, and
 * slot 2 with the RecyclerView. With no variables to bind, a rebind only clears a dirty flag and
 * forwards to the toolbar's binding. Invalidation, pending checks and execution each reach that
 * child binding, so it refreshes together with this screen.
 */
package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;

/**
 * Written by hand as the data-binding compiler would generate it; the checked-in
 * com.app.carrynko.DataBinderMapperImpl builds it for a root tagged
 * "layout/activity_documet_list_0".
 * The layout declares no variables, so there is nothing to bind beyond its views.
 */
public class ActivityDocumetListBindingImpl extends ActivityDocumetListBinding {

    /**
     * Three slots: the root, the included toolbar and the RecyclerView.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(3);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits in the view at slot 0 and is named by layout name, target slot 1 and
        // layout resource.
        sIncludes.setIncludes(0, new String[]{"ly_toolbar_normal"}, new int[]{1}, new int[]{R.layout.ly_toolbar_normal});
        // Maps the RecyclerView's id to slot 2 so mapBindings stores it there.
        sViewsWithIds.put(R.id.rvDocumentList, 2);
    }

    /**
     * Read and written only inside synchronized(this).
     */
    private boolean dirty;

    public ActivityDocumetListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count 3 must match the indices the private constructor reads from bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityDocumetListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LyToolbarNormalBinding) bindings[1], (RecyclerView) bindings[2]);
        // Marks the toolbar binding as contained in this one, so its rebind requests are carried
        // out through this binding.
        setContainedBinding(this.actionBarNormal);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // The toolbar is invalidated too, so both refresh on the same rebind.
        actionBarNormal.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirty) {
                return true;
            }
        }
        // If this binding has nothing pending, the answer depends on the toolbar's binding.
        return actionBarNormal.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false tells the caller that no variable id is accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there is no observed field to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // Runs any bindings the toolbar has pending as part of this pass.
        executeBindingsOn(actionBarNormal);
    }
}

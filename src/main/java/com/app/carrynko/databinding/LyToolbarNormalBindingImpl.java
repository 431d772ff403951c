/*
 * Binds the back-and-title toolbar layout by mapping the view tree into three slots: slot 1
 * becomes the back image and slot 2 the title. A boolean dirty flag tracks whether a rebind is
 * pending. invalidateAll sets it and calls requestRebind; executeBindings clears it without
 * touching any view.
 */
package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.carrynko.R;

/**
 * Written by hand as the data-binding compiler would generate it; the checked-in
 * com.app.carrynko.DataBinderMapperImpl builds it for a root tagged
 * "layout/ly_toolbar_normal_0".
 * The layout declares no variables, so there is nothing to bind beyond its views.
 */
public class LyToolbarNormalBindingImpl extends LyToolbarNormalBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.backToHomeActionBar, 1);
        sViewsWithIds.put(R.id.titleActionBar, 2);
    }

    /**
     * Starts false; the constructor's invalidateAll sets it before anyone can query it.
     */
    private boolean dirty;

    public LyToolbarNormalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LyToolbarNormalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writers, so a concurrent invalidateAll or
            // executeBindings is seen consistently.
            if (dirty) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}

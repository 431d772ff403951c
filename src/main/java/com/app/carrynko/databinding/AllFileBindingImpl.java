/*
 * Connects a document row's name, type and open and download buttons to this binding. mapBindings
 * walks the row once and fills slot 0 with the root and slots 1 to 4 with those views by id. There
 * are no variables or includes, so the dirty flag is the only state. invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package com.app.carrynko.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.carrynko.R;

/**
 * Written by hand as the data-binding compiler would generate it; the checked-in
 * com.app.carrynko.DataBinderMapperImpl builds it for a root tagged
 * "layout/all_file_layout_0".
 * The layout declares no variables, so there is nothing to bind beyond its views.
 */
public class AllFileBindingImpl extends AllFileBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is always the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.fileName, 1);
        sViewsWithIds.put(R.id.fileType, 2);
        sViewsWithIds.put(R.id.openFile, 3);
        sViewsWithIds.put(R.id.downloadFile, 4);
    }

    private boolean dirty;

    public AllFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the root plus four views; null means the row has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AllFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 are cast in the order of the mapping above, text views first, then the two
        // buttons.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3], (Button) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the row's root view so it can be found from that view.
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
        // false: no variable id is accepted by this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag completes the pass, since there are no expressions to evaluate.
            dirty = false;
        }
    }
}

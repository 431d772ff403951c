package com.app.carrynko.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout ly_toolbar_normal (the plain back-and-title bar), written by hand as the data-binding
 * compiler would generate it (no binding compiler runs in this build).
 * LyToolbarNormalBindingImpl fills it.
 */
public abstract class LyToolbarNormalBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backToHomeActionBar;

    @NonNull
    public final TextView titleActionBar;

    protected LyToolbarNormalBinding(Object bindingComponent, View root, int localFieldCount, ImageView backToHomeActionBar, TextView titleActionBar) {
        super(bindingComponent, root, localFieldCount);
        this.backToHomeActionBar = backToHomeActionBar;
        this.titleActionBar = titleActionBar;
    }
}

/*
 * Declares the typed handle for the toolbar_ui layout: the Toolbar view plus a bindable
 * ToolbarStyle field that a concrete subclass applies. Every static inflate and bind overload
 * funnels into DataBindingUtil with the layout id, substitutes the default DataBindingComponent
 * when none is given, and casts the result to this type.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.ifxshop.R;

/**
 * Abstract binding class for the <code>toolbar_ui</code> layout.
 */
public abstract class ToolbarUiBinding extends ViewDataBinding {

    @Bindable
    protected ToolbarStyle mStyle;

    @NonNull
    public final Toolbar toolbar;

    protected ToolbarUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
, Toolbar toolbar
) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

// region getters and setters


    public abstract void setStyle(@Nullable ToolbarStyle Style);

    @Nullable
    public ToolbarStyle getStyle() {
        // Returns the last value passed to setStyle, or null if none has been set.
        return mStyle;
    }

// endregion getters and setters


// region data binding methods

    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
, @Nullable DataBindingComponent bindingComponent) {
        // root supplies layout params for the inflated view; with attachToRoot true the view is
        // also added to it.
        return (ToolbarUiBinding)DataBindingUtil.<ToolbarUiBinding>inflate(inflater, R.layout.toolbar_ui, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy itself.
        return (ToolbarUiBinding)DataBindingUtil.<ToolbarUiBinding>inflate(inflater, R.layout.toolbar_ui, null, false, bindingComponent);
    }

    public static ToolbarUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ToolbarUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from toolbar_ui instead of inflating a new one.
        return (ToolbarUiBinding)bind(bindingComponent, view, R.layout.toolbar_ui);
    }
// endregion data binding methods

}

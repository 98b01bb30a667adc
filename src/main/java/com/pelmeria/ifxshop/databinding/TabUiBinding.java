/*
 * Typed handle for the tab_ui layout. It exposes the icon ImageView and the title TextView as
 * final fields that the constructor sets once. It has no bindable variables. Its static factories
 * inflate the layout, or attach to an existing view, through DataBindingUtil, using the default
 * component unless one is passed.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.ifxshop.R;

public abstract class TabUiBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;

    /**
     * The two views come from the subclass's mapping of the layout. localFieldCount is the number
     * of observable objects the binding watches.
     */
    protected TabUiBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }
    /**
     * attachToRoot decides whether the inflated view is added to root. When it is false, root only
     * supplies layout parameters.
     */
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TabUiBinding>inflate(inflater, R.layout.tab_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root view to
     * a container itself.
     */
    @NonNull
    public static TabUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TabUiBinding>inflate(inflater, R.layout.tab_ui, null, false, bindingComponent);
    }
    public static TabUiBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding of a view inflated from tab_ui by that layout id and casts it to
     * TabUiBinding.
     */
    public static TabUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TabUiBinding) bind(bindingComponent, view, R.layout.tab_ui);
    }
}

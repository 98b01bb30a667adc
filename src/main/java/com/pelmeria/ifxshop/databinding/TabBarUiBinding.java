/*
 * Typed handle for the tab_bar_ui layout. It exposes the TabLayout view and holds a bindable
 * TabBarStyle. Its static factories either inflate the layout or attach to an already inflated
 * view through DataBindingUtil. setStyle is abstract, so the concrete subclass must store the
 * style and refresh the view, while getStyle returns the stored field.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.ifxshop.R;

public abstract class TabBarUiBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    // variables
    @Bindable
    protected TabBarStyle mStyle;

    /**
     * localFieldCount is the number of observable objects the subclass watches. The TabLayout is
     * passed in already located by the subclass's view mapping.
     */
    protected TabBarUiBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.design.widget.TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
    }
    public abstract void setStyle(@Nullable TabBarStyle Style);
    @Nullable
    public TabBarStyle getStyle() {
        return mStyle;
    }

    /**
     * Uses DataBindingUtil's default component. When attachToRoot is false, root only supplies
     * layout parameters and the view is not added to it.
     */
    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TabBarUiBinding>inflate(inflater, R.layout.tab_bar_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is detached and
     * has no layout parameters from a container.
     */
    @NonNull
    public static TabBarUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TabBarUiBinding>inflate(inflater, R.layout.tab_bar_ui, null, false, bindingComponent);
    }
    public static TabBarUiBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding for a view already inflated from tab_bar_ui by that layout id, then
     * casts it to this type.
     */
    public static TabBarUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TabBarUiBinding) bind(bindingComponent, view, R.layout.tab_bar_ui);
    }
}

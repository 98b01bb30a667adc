/*
 * Typed binding for the linear_layout_ui layout, holding its one LinearLayout and the current
 * LinearLayoutStyle. The static inflate overloads create the layout through DataBindingUtil, and
 * the bind overloads wrap a view already inflated from it. Each casts the result to this type,
 * while setStyle and the rebind logic are left to a subclass.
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
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class LinearLayoutUiBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    /**
     * Bindable gives this property the BR.style id, which is matched in setVariable and reported
     * when the style changes.
     */
    @Bindable
    protected LinearLayoutStyle mStyle;

    protected LinearLayoutUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout = linearLayout;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.layout.linear.LinearLayoutStyle Style);
    /**
     * Returns whatever setStyle last stored, which is null until one is set.
     */
    @Nullable
    public com.pelmeria.android.ui.layout.linear.LinearLayoutStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When no component is given, DataBindingUtil.getDefaultComponent() is used. The rootless
        // overloads pass null and false, so the view comes back detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LinearLayoutUiBinding)DataBindingUtil.inflate(inflater, R.layout.linear_layout_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LinearLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (LinearLayoutUiBinding)DataBindingUtil.inflate(inflater, R.layout.linear_layout_ui, null, false, bindingComponent);
    }
    public static LinearLayoutUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LinearLayoutUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from linear_layout_ui.
        return (LinearLayoutUiBinding)bind(bindingComponent, view, R.layout.linear_layout_ui);
    }
}

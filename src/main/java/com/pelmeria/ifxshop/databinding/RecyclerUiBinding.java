/*
 * Typed binding for the recycler_ui layout, exposing its single RecyclerView and the current
 * RecyclerStyle. Static helpers inflate the layout or bind an existing view through
 * DataBindingUtil and cast the result to this type. Because setStyle is abstract, applying the
 * style is left to a subclass.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.ifxshop.R;

public abstract class RecyclerUiBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Bindable, which gives the property the BR.style id used when the style is set or a change is
     * reported.
     */
    @Bindable
    protected RecyclerStyle mStyle;

    protected RecyclerUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.recycler.RecyclerStyle Style);
    /**
     * Returns the stored style, which is null until setStyle is called.
     */
    @Nullable
    public com.pelmeria.android.ui.recycler.RecyclerStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(). The ones
        // without a root inflate with null and false and return a detached view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerUiBinding)DataBindingUtil.inflate(inflater, R.layout.recycler_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (RecyclerUiBinding)DataBindingUtil.inflate(inflater, R.layout.recycler_ui, null, false, bindingComponent);
    }
    public static RecyclerUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RecyclerUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view already inflated from recycler_ui; the cast assumes the view came from that
        // layout.
        return (RecyclerUiBinding)bind(bindingComponent, view, R.layout.recycler_ui);
    }
}

/*
 * Typed handle for the scroll_ui layout, exposing its ScrollView and a bindable ScrollStyle. The
 * inflate overloads all end in DataBindingUtil.inflate with R.layout.scroll_ui, passing the
 * default DataBindingComponent when none is supplied, and the bind overloads wrap a view that has
 * already been inflated. A subclass provides setStyle and applies the style to scrollView.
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
import android.widget.ScrollView;

import com.pelmeria.android.ui.scroll.ScrollStyle;
import com.pelmeria.ifxshop.R;

public abstract class ScrollUiBinding extends ViewDataBinding {
    /**
     * Set once by the constructor to the ScrollView taken from the layout.
     */
    @NonNull
    public final ScrollView scrollView;
    @Bindable
    protected ScrollStyle mStyle;

    protected ScrollUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ScrollView scrollView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
    }
    public abstract void setStyle(@Nullable ScrollStyle style);

    @Nullable
    public ScrollStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the process-wide default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ScrollUiBinding)DataBindingUtil.<ScrollUiBinding>inflate(inflater, R.layout.scroll_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ScrollUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given and nothing is attached, so the returned root must be added to a
        // container by the caller.
        return (ScrollUiBinding)DataBindingUtil.<ScrollUiBinding>inflate(inflater, R.layout.scroll_ui, null, false, bindingComponent);
    }
    public static ScrollUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ScrollUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id picks the binding built for view, and the result is cast to this type.
        return (ScrollUiBinding)bind(bindingComponent, view, R.layout.scroll_ui);
    }
}

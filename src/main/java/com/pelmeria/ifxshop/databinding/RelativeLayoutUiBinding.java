/*
 * Typed handle for the relative_layout_ui layout: a public reference to its RelativeLayout plus a
 * bindable RelativeLayoutStyle, with static inflate and bind entry points. Every inflate overload
 * ends in DataBindingUtil.inflate with R.layout.relative_layout_ui, filling in the default
 * DataBindingComponent when the caller gives none, and the bind overloads attach to a view that is
 * already inflated. Subclasses supply setStyle and the code that applies the style to the view.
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
import android.widget.RelativeLayout;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class RelativeLayoutUiBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass pulled out of the layout.
     */
    @NonNull
    public final RelativeLayout relativeLayout;
    @Bindable
    protected RelativeLayoutStyle mStyle;

    protected RelativeLayoutUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RelativeLayout relativeLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.relativeLayout = relativeLayout;
    }
    public abstract void setStyle(@Nullable RelativeLayoutStyle style);

    @Nullable
    public RelativeLayoutStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on relative_layout_ui mapping to a subclass of this type.
        return (RelativeLayoutUiBinding)DataBindingUtil.<RelativeLayoutUiBinding>inflate(inflater, R.layout.relative_layout_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RelativeLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller has to add the returned
        // root view to a container itself.
        return (RelativeLayoutUiBinding)DataBindingUtil.<RelativeLayoutUiBinding>inflate(inflater, R.layout.relative_layout_ui, null, false, bindingComponent);
    }
    public static RelativeLayoutUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RelativeLayoutUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the lookup which binding to build for view; the result is cast to
        // this type.
        return (RelativeLayoutUiBinding)bind(bindingComponent, view, R.layout.relative_layout_ui);
    }
}

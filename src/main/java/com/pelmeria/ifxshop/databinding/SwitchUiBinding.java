/*
 * Typed handle for the switch_ui layout: it exposes the Switch as control and holds a bindable
 * SwitchStyle that a subclass applies in setStyle. The static inflate overloads all end in
 * DataBindingUtil.inflate with R.layout.switch_ui, substituting the default DataBindingComponent
 * when none is passed. The bind overloads attach to a view that is already inflated instead of
 * inflating a new one.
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
import android.widget.Switch;

import com.pelmeria.android.ui.input.switch_control.SwitchStyle;
import com.pelmeria.ifxshop.R;

public abstract class SwitchUiBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never null afterwards, as the annotation states.
     */
    @NonNull
    public final Switch control;
    @Bindable
    protected SwitchStyle mStyle;

    protected SwitchUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Switch control
    ) {
        super(bindingComponent, root, localFieldCount);
        this.control = control;
    }
    public abstract void setStyle(@Nullable SwitchStyle style);

    @Nullable
    public SwitchStyle getStyle() {
        return mStyle;
    }

    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which can be null when none has been installed.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes switch_ui maps to a subclass of this type.
        return (SwitchUiBinding)DataBindingUtil.<SwitchUiBinding>inflate(inflater, R.layout.switch_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SwitchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, so the caller must place the returned root view
        // in a container.
        return (SwitchUiBinding)DataBindingUtil.<SwitchUiBinding>inflate(inflater, R.layout.switch_ui, null, false, bindingComponent);
    }
    public static SwitchUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SwitchUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding is created for view; the result is cast to this
        // type.
        return (SwitchUiBinding)bind(bindingComponent, view, R.layout.switch_ui);
    }
}

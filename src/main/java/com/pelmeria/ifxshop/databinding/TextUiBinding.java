/*
 * Typed handle for the text_ui layout. It exposes the textLabel TextView and holds a bindable
 * TextStyle. Its static factories inflate the layout or attach to an already inflated view through
 * DataBindingUtil, using the default component unless one is given. setStyle is abstract, so the
 * concrete subclass must store the style and refresh the label, while getStyle returns the stored
 * field.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.ifxshop.R;

public abstract class TextUiBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView textLabel;
    // variables
    @Bindable
    protected TextStyle mStyle;

    /**
     * localFieldCount is the number of observable objects the subclass watches. The label view
     * arrives already found by the subclass's mapping.
     */
    protected TextUiBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.TextView textLabel) {
        super(bindingComponent, root, localFieldCount);
        this.textLabel = textLabel;
    }
    /**
     * Subclasses are expected to accept null here, because getStyle can return null before any
     * style is set.
     */
    public abstract void setStyle(@Nullable TextStyle Style);
    @Nullable
    public TextStyle getStyle() {
        return mStyle;
    }

    /**
     * When attachToRoot is false, root only supplies layout parameters and the inflated view is
     * returned unattached.
     */
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TextUiBinding>inflate(inflater, R.layout.text_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the returned root has no container layout parameters until the
     * caller adds it somewhere.
     */
    @NonNull
    public static TextUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TextUiBinding>inflate(inflater, R.layout.text_ui, null, false, bindingComponent);
    }
    public static TextUiBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Returns the binding for a view inflated from text_ui, looked up by that layout id and cast
     * to TextUiBinding.
     */
    public static TextUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TextUiBinding) bind(bindingComponent, view, R.layout.text_ui);
    }
}

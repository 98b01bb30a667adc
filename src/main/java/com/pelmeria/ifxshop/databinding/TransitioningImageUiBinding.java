/*
 * Declares the typed handle for the transitioning_image_ui layout: a RoundedFrameLayout container,
 * two AppCompatImageViews and a bindable ImageStyle applied by a concrete subclass. Every static
 * inflate and bind overload passes the layout id to DataBindingUtil, substitutes the default
 * DataBindingComponent when none is given, and casts the result to this type.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.frame.RoundedFrameLayout;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.R;

/**
 * Abstract binding class for the <code>transitioning_image_ui</code> layout.
 */
public abstract class TransitioningImageUiBinding extends ViewDataBinding {

    @Bindable
    protected ImageStyle mStyle;

    /**
     * Receives every size, padding, background, corner and border property in executeBindings.
     */
    @NonNull
    public final RoundedFrameLayout container;
    @NonNull
    public final AppCompatImageView imageOne;

    @NonNull
    public final AppCompatImageView imageTwo;

    protected TransitioningImageUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
, RoundedFrameLayout container
, AppCompatImageView imageOne
, AppCompatImageView imageTwo
) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

// region getters and setters


    public abstract void setStyle(@Nullable ImageStyle Style);

    @Nullable
    public ImageStyle getStyle() {
        // Returns the last value passed to setStyle, or null if none has been set.
        return mStyle;
    }

// endregion getters and setters


// region data binding methods

    @NonNull
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
, @Nullable DataBindingComponent bindingComponent) {
        // root supplies layout params for the inflated view; with attachToRoot true the view is
        // also added to it.
        return (TransitioningImageUiBinding)DataBindingUtil.<TransitioningImageUiBinding>inflate(inflater, R.layout.transitioning_image_ui, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TransitioningImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        return (TransitioningImageUiBinding)DataBindingUtil.<TransitioningImageUiBinding>inflate(inflater, R.layout.transitioning_image_ui, null, false, bindingComponent);
    }

    public static TransitioningImageUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TransitioningImageUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from transitioning_image_ui instead of inflating a new
        // one.
        return (TransitioningImageUiBinding)bind(bindingComponent, view, R.layout.transitioning_image_ui);
    }
// endregion data binding methods

}

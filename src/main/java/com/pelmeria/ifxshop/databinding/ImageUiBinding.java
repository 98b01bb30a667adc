/*
 * Typed binding for the image_ui layout. It exposes the single RoundedImageView and holds the
 * current ImageStyle. Its static helpers either inflate that layout or attach to a view already
 * inflated from it, and cast what DataBindingUtil returns to this type. A subclass supplies
 * setStyle and the code that pushes the style onto the view.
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

import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.ifxshop.R;

public abstract class ImageUiBinding extends ViewDataBinding {
    @NonNull
    public final RoundedImageView image;
    /**
     * Bindable, which gives the property the BR.style id that setVariable matches and
     * notifyPropertyChanged reports.
     */
    @Bindable
    protected ImageStyle mStyle;

    protected ImageUiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RoundedImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
    /**
     * In the concrete binding this stores the field, marks it dirty and requests a rebind.
     * getStyle just returns the field, which is null until a style is set.
     */
    public abstract void setStyle(@Nullable com.pelmeria.android.ui.image.ImageStyle Style);
    @Nullable
    public com.pelmeria.android.ui.image.ImageStyle getStyle() {
        return mStyle;
    }
    @NonNull
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(). Those without a
        // root inflate detached by passing null and false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ImageUiBinding)DataBindingUtil.inflate(inflater, R.layout.image_ui, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ImageUiBinding)DataBindingUtil.inflate(inflater, R.layout.image_ui, null, false, bindingComponent);
    }
    public static ImageUiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ImageUiBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to a view already inflated from image_ui; the cast assumes it came from that
        // layout.
        return (ImageUiBinding)bind(bindingComponent, view, R.layout.image_ui);
    }
}

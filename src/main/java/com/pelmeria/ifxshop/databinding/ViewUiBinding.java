/*
 * Declares the typed binding for the view_ui layout. It exposes a plain View as divider and holds
 * the bindable ViewStyle. Its static inflate and bind factories resolve through DataBindingUtil
 * with R.layout.view_ui, and the overloads without a component use the default one; setStyle is
 * implemented by the subclass.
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

import com.pelmeria.android.ui.divider.ViewStyle;
import com.pelmeria.ifxshop.R;

public abstract class ViewUiBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the mapped views, and final, so it keeps pointing at
   * the same view across rebinds.
   */
  @NonNull
  public final View divider;
  /**
   * Holds the last style passed to setStyle and serves getStyle and the binding pass; it is null
   * until assigned.
   */
  @Bindable
  protected ViewStyle mStyle;
  protected ViewUiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }
  public abstract void setStyle(@Nullable ViewStyle style);
  @Nullable
  public ViewStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the overload that does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewUiBinding)DataBindingUtil.<ViewUiBinding>inflate(inflater, R.layout.view_ui, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and no attaching, the caller receives a detached root view to place
    // itself.
    return (ViewUiBinding)DataBindingUtil.<ViewUiBinding>inflate(inflater, R.layout.view_ui, null, false, bindingComponent);
  }
  public static ViewUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewUiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds to an existing view of this layout rather than inflating a new one.
    return (ViewUiBinding)bind(bindingComponent, view, R.layout.view_ui);
  }
}

/*
 * Declares the typed binding for the auto_grid_layout_ui layout. It holds that layout's single
 * AutoGridLayout view and an AutoGridLayoutStyle variable that a subclass pushes onto the view.
 * The static inflate and bind methods hand the layout id to DataBindingUtil, which builds the
 * concrete binding. The overloads without a DataBindingComponent fill in DataBindingUtil's default
 * component.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.layout.autogrid.AutoGridLayout;
import com.pelmeria.android.ui.layout.autogrid.AutoGridLayoutStyle;

public abstract class AutoGridLayoutUiBinding extends android.databinding.ViewDataBinding {
  /**
   * Bindable style variable that the subclass reads when it rebinds. Null is allowed, and getStyle
   * returns whatever was last stored, including null.
   */
  @Nullable
  @Bindable
  protected AutoGridLayoutStyle mStyle;
  @NonNull
  public final AutoGridLayout grid;
  /**
   * The grid view is found by the subclass in the inflated tree and passed in. _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected AutoGridLayoutUiBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AutoGridLayout grid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.grid = grid;
  }
  public abstract void setStyle(@Nullable AutoGridLayoutStyle style);
  @Nullable
  public AutoGridLayoutStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The three-argument overload above funnels here. root and attachToRoot go straight to
   * DataBindingUtil.inflate together with the layout id.
   */
  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<AutoGridLayoutUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, so the caller places getRoot() itself.
   */
  @NonNull
  public static AutoGridLayoutUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<AutoGridLayoutUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui, null, false, bindingComponent);
  }
  public static AutoGridLayoutUiBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view already inflated from auto_grid_layout_ui instead of inflating a new one. The
   * cast to this type relies on that layout id.
   */
  public static AutoGridLayoutUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (AutoGridLayoutUiBinding)bind(bindingComponent, view, com.pelmeria.ifxshop.R.layout.auto_grid_layout_ui);
  }
}

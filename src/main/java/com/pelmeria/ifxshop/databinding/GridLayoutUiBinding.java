/*
 * Declares the binding type for the grid_layout_ui layout, with its support GridLayout as the one
 * bound view and a bindable GridLayoutStyle. Static factories inflate or bind the layout and cast
 * the result, while setStyle and the binding pass come from a generated subclass.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.layout.grid.GridLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class GridLayoutUiBinding extends ViewDataBinding {
  @Bindable
  protected GridLayoutStyle mStyle;

  @NonNull
  public final GridLayout grid;

  /**
   * The grid is passed in already located, so the final field is set once here.
   */
  protected GridLayoutUiBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, GridLayout grid) {
    super(bindingComponent, root, localFieldCount);
    this.grid = grid;
  }

  @Nullable
  public GridLayoutStyle getStyle() {
    return mStyle;
  }

  public abstract void setStyle(@Nullable GridLayoutStyle style);

  @NonNull
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the new grid is added to root; the cast assumes the layout maps
    // to this binding type.
    return (GridLayoutUiBinding)DataBindingUtil.inflate(inflater, R.layout.grid_layout_ui, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GridLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, leaving the view detached.
    return (GridLayoutUiBinding)DataBindingUtil.inflate(inflater, R.layout.grid_layout_ui, null, false, bindingComponent);
  }

  public static GridLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static GridLayoutUiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches a binding to an already inflated view of this layout.
    return (GridLayoutUiBinding)bind(bindingComponent, view, R.layout.grid_layout_ui);
  }
}

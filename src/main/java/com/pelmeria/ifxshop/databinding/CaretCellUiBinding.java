/*
 * Declares the typed binding for caret_cell_ui. It exposes the layout's LinearLayout container and
 * ImageView caret, plus a CaretCellStyle variable that a subclass applies to the container.
 * inflate and bind pass the layout id to DataBindingUtil to obtain the concrete binding. Each
 * overload that lacks a DataBindingComponent substitutes DataBindingUtil's default one.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;

public abstract class CaretCellUiBinding extends android.databinding.ViewDataBinding {
  /**
   * Last style stored by setStyle. Null is allowed, and getStyle returns null until a style is
   * set.
   */
  @Nullable
  @Bindable
  protected CaretCellStyle mStyle;
  @NonNull
  public final ImageView caret;
  @NonNull
  public final LinearLayout container;
  /**
   * Both views come from the subclass's lookup in the inflated tree. The container is the root
   * view, and the caret is a child found by its id.
   */
  protected CaretCellUiBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView caret, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caret = caret;
    this.container = container;
  }
  public abstract void setStyle(@Nullable CaretCellStyle style);
  @Nullable
  public CaretCellStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * The three-argument overload delegates here. root and attachToRoot pass unchanged to
   * DataBindingUtil.inflate along with the layout id.
   */
  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CaretCellUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.caret_cell_ui, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates without a parent and without attaching, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static CaretCellUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CaretCellUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.caret_cell_ui, null, false, bindingComponent);
  }
  public static CaretCellUiBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Wraps a view already inflated from caret_cell_ui. The cast holds only for that layout.
   */
  public static CaretCellUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (CaretCellUiBinding)bind(bindingComponent, view, com.pelmeria.ifxshop.R.layout.caret_cell_ui);
  }
}

/*
 * Declares the typed binding for checkbox_ui, whose single view is the CheckBox, together with a
 * CheckboxStyle variable that a subclass applies to it. The static inflate and bind helpers give
 * the layout id to DataBindingUtil. Overloads without a DataBindingComponent use DataBindingUtil's
 * default component.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pelmeria.android.ui.input.checkbox.CheckboxStyle;

public abstract class CheckboxUiBinding extends android.databinding.ViewDataBinding {
  /**
   * Style consulted on each rebind. It stays null until setStyle stores one.
   */
  @Nullable
  @Bindable
  protected CheckboxStyle mStyle;
  @NonNull
  public final CheckBox checkbox;
  /**
   * The checkbox is the layout root, handed in by the subclass once the view tree has been mapped.
   */
  protected CheckboxUiBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox checkbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
  }
  public abstract void setStyle(@Nullable CheckboxStyle style);
  @Nullable
  public CheckboxStyle getStyle() {
    return mStyle;
  }
  /**
   * Delegates to the four-argument overload below with the default component.
   */
  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CheckboxUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.checkbox_ui, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with a null parent and no attaching, leaving placement of getRoot() to the caller.
   */
  @NonNull
  public static CheckboxUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CheckboxUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.checkbox_ui, null, false, bindingComponent);
  }
  public static CheckboxUiBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * For a view already inflated from checkbox_ui. The cast to this type depends on that layout id.
   */
  public static CheckboxUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (CheckboxUiBinding)bind(bindingComponent, view, com.pelmeria.ifxshop.R.layout.checkbox_ui);
  }
}

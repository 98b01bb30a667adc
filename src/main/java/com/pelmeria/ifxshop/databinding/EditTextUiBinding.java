/*
 * Declares the binding type for the edit_text_ui layout, exposing its TextInputLayout and
 * TextInputEditText and a bindable EditTextStyle, with static factories that inflate or bind the
 * layout and cast the result. The concrete subclass implements setStyle and the binding pass.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.input.edittext.EditTextStyle;
import com.pelmeria.ifxshop.R;

public abstract class EditTextUiBinding extends ViewDataBinding {
  @Bindable
  protected EditTextStyle mStyle;

  @NonNull
  public final TextInputLayout editLayout;

  @NonNull
  public final TextInputEditText editText;

  /**
   * The views arrive already located by the subclass, so the fields are final and never
   * reassigned.
   */
  protected EditTextUiBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      TextInputLayout editLayout, TextInputEditText editText) {
    super(bindingComponent, root, localFieldCount);
    this.editLayout = editLayout;
    this.editText = editText;
  }

  @Nullable
  public EditTextStyle getStyle() {
    return mStyle;
  }

  public abstract void setStyle(@Nullable EditTextStyle style);

  /**
   * Uses the default DataBindingComponent when the caller supplies none.
   */
  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the layout's binding class is this type; with attachToRoot true, the new
    // view is added to root.
    return (EditTextUiBinding)DataBindingUtil.inflate(inflater, R.layout.edit_text_ui, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditTextUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the view is created detached and no parent layout params
    // are applied.
    return (EditTextUiBinding)DataBindingUtil.inflate(inflater, R.layout.edit_text_ui, null, false, bindingComponent);
  }

  public static EditTextUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EditTextUiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses the protected ViewDataBinding.bind to attach a binding to an already inflated view of
    // this layout.
    return (EditTextUiBinding)bind(bindingComponent, view, R.layout.edit_text_ui);
  }
}

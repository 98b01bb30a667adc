/*
 * Declares the binding type for the frame_layout_ui layout, holding its one FrameLayout and a
 * bindable FrameLayoutStyle, plus static factories that inflate or bind that layout. The generated
 * subclass supplies setStyle and the pass that applies the style.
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
import android.widget.FrameLayout;

import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.ifxshop.R;

public abstract class FrameLayoutUiBinding extends ViewDataBinding {
  @Bindable
  protected FrameLayoutStyle mStyle;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Receives the FrameLayout already found by the subclass in its bindings array.
   */
  protected FrameLayoutUiBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, FrameLayout frameLayout) {
    super(bindingComponent, root, localFieldCount);
    this.frameLayout = frameLayout;
  }

  @Nullable
  public FrameLayoutStyle getStyle() {
    return mStyle;
  }

  public abstract void setStyle(@Nullable FrameLayoutStyle style);

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the layout producing a binding of this type; with attachToRoot false,
    // root only supplies layout params.
    return (FrameLayoutUiBinding)DataBindingUtil.inflate(inflater, R.layout.frame_layout_ui, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrameLayoutUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return (FrameLayoutUiBinding)DataBindingUtil.inflate(inflater, R.layout.frame_layout_ui, null, false, bindingComponent);
  }

  public static FrameLayoutUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FrameLayoutUiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view of this layout rather than inflating a new one.
    return (FrameLayoutUiBinding)bind(bindingComponent, view, R.layout.frame_layout_ui);
  }
}

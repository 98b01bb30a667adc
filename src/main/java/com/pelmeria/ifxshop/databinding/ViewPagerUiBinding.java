/*
 * Declares the typed binding for the view_pager_ui layout. It exposes the inflated IfxViewPager
 * and holds the bindable ViewPagerStyle. Its static inflate and bind factories all resolve through
 * DataBindingUtil with R.layout.view_pager_ui, and setStyle is left to the subclass, which stores
 * the style and schedules the view update.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.IfxViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.ifxshop.R;

public abstract class ViewPagerUiBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the mapped views and never reassigned, so callers
   * can keep it across rebinds.
   */
  @NonNull
  public final IfxViewPager viewPager;
  /**
   * The last style given to setStyle, returned by getStyle and read during each binding pass; it
   * stays null until a style is set.
   */
  @Bindable
  protected ViewPagerStyle mStyle;
  protected ViewPagerUiBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, IfxViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }
  public abstract void setStyle(@Nullable ViewPagerStyle style);
  @Nullable
  public ViewPagerStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates, so every parented inflate goes through the
    // same four-argument call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewPagerUiBinding)DataBindingUtil.<ViewPagerUiBinding>inflate(inflater, R.layout.view_pager_ui, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ViewPagerUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false for attaching, so the returned root has no parent and the
    // caller must add it to a hierarchy.
    return (ViewPagerUiBinding)DataBindingUtil.<ViewPagerUiBinding>inflate(inflater, R.layout.view_pager_ui, null, false, bindingComponent);
  }
  public static ViewPagerUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewPagerUiBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return (ViewPagerUiBinding)bind(bindingComponent, view, R.layout.view_pager_ui);
  }
}

/*
 * Declares the typed binding for circle_view_pager_indicator_ui, which exposes a
 * CirclePageIndicator and a bindable CircleViewPagerIndicatorStyle. Callers get an instance
 * through inflate, which passes the layout id to DataBindingUtil to build the concrete subclass,
 * or through bind for a view that is already inflated. The overloads without a
 * DataBindingComponent use the default one. getStyle returns whatever the subclass's setStyle last
 * stored.
 */
package com.pelmeria.ifxshop.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator;
import com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorStyle;

public abstract class CircleViewPagerIndicatorUiBinding extends android.databinding.ViewDataBinding {
  /**
   * Holds the style the subclass applies on rebind. getStyle returns it, and it is null until set.
   */
  @Nullable
  @Bindable
  protected CircleViewPagerIndicatorStyle mStyle;
  @NonNull
  public final CirclePageIndicator circleIndicator;
  /**
   * circleIndicator is located by the subclass in the mapped view tree and passed in. The count of
   * observed fields goes to ViewDataBinding unchanged.
   */
  protected CircleViewPagerIndicatorUiBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CirclePageIndicator circleIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleIndicator = circleIndicator;
  }
  /**
   * Implemented by the concrete binding. The annotation lets a null style through.
   */
  public abstract void setStyle(@Nullable CircleViewPagerIndicatorStyle style);
  @Nullable
  public CircleViewPagerIndicatorStyle getStyle() {
    return mStyle;
  }
  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * root and attachToRoot go straight to DataBindingUtil.inflate together with the layout id. The
   * three-argument overload above differs only by supplying the default component.
   */
  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CircleViewPagerIndicatorUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * With no parent and no attaching, the returned binding's root is left for the caller to place.
   */
  @NonNull
  public static CircleViewPagerIndicatorUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CircleViewPagerIndicatorUiBinding>inflate(inflater, com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui, null, false, bindingComponent);
  }
  public static CircleViewPagerIndicatorUiBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds an existing view from this layout instead of inflating one. The cast assumes the layout
   * id matches.
   */
  public static CircleViewPagerIndicatorUiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return (CircleViewPagerIndicatorUiBinding)bind(bindingComponent, view, com.pelmeria.ifxshop.R.layout.circle_view_pager_indicator_ui);
  }
}

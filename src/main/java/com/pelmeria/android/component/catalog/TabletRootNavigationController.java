/*
 * Sets up the tablet root navigation so forward navigation grows and fades in the new screen while
 * the old one fades out. Back navigation fades in the previous screen and shrinks the current one
 * away.
 */
package com.pelmeria.android.component.catalog;

import android.content.Context;
import android.view.animation.AnimationUtils;

import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.ifxshop.R;

/**
 * Navigation controller for the tablet root that uses grow, shrink and fade animations.
 */
public class TabletRootNavigationController extends DefaultNavigationController {
  public TabletRootNavigationController(boolean sidePanelEnabled) {
  	super(sidePanelEnabled);
  }

  /** Initializes the animations. */
  @Override
  protected void loadAnimations() {
  	Context context = getContext();
    _animationForwardIn = AnimationUtils.loadAnimation(context, R.anim.grow_fade_in_center);
    _animationForwardOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    _animationBackIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
    _animationBackOut = AnimationUtils.loadAnimation(context, R.anim.shrink_fade_out_center);
    // Set together with the animations so the back icon mode is in place whenever the animations
    // are loaded.
    setBackNavigationIconMode(BACK_NAVIGATION_ICON_ENABLED_WITH_X_FROM_LEVEL_2);
  }
}

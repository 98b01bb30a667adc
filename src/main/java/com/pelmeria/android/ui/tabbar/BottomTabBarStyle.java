/*
 * Marker product id for the bottom tab bar's style; adds nothing to TabBarStyle.
 */
package com.pelmeria.android.ui.tabbar;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BottomTabBarStyle extends TabBarStyle {
}

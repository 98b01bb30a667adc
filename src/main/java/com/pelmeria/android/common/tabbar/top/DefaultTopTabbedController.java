/*
 * Tabbed controller product with its tab bar on top. It supplies only the TOP position and the top
 * bar style; all tab handling comes from TabbedControllerBase.
 */
package com.pelmeria.android.common.tabbar.top;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.tabbar.TabbedControllerBase;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.android.ui.tabbar.TopTabBarStyle;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TopTabbedController.class, path = "commerce")
public class DefaultTopTabbedController extends TabbedControllerBase
	implements TopTabbedController, ComponentAssembly {

	public DefaultTopTabbedController() {
		super(TabBarPosition.TOP);
	}

	@Override @NonNull
	protected TabBarStyle createTabBarStyle(ComponentFactory factory) {
		// Overrides the style hook so this controller's bar uses the TopTabBarStyle product.
		return factory.create(TopTabBarStyle.class);
	}
}

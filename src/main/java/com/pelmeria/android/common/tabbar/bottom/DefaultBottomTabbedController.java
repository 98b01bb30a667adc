/*
 * Tabbed controller that places its tab bar below the pager and styles it with a bottom tab bar
 * style created by the component factory.
 */
package com.pelmeria.android.common.tabbar.bottom;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.tabbar.TabbedControllerBase;
import com.pelmeria.android.ui.tabbar.BottomTabBarStyle;
import com.pelmeria.android.ui.tabbar.TabBarStyle;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = BottomTabbedController.class)
public class DefaultBottomTabbedController extends TabbedControllerBase implements BottomTabbedController {

    public DefaultBottomTabbedController() {
        // BOTTOM has index 1, so the bar is inserted after the pager inside the vertical layout.
        super(TabBarPosition.BOTTOM);
    }

    @NonNull
    @Override
    protected TabBarStyle createTabBarStyle(ComponentFactory componentFactory) {
        return componentFactory.create(BottomTabBarStyle.class);
    }
}

/*
 * Supplies this app's fixed theme colors on top of the inherited foodservice theme. The Product
 * annotation registers the class under the app's product path with Theme as its product id, so
 * lookups for Theme there can resolve to it.
 */
package com.pelmeria.ambro;

import com.pelmeria.android.style.Theme;
import com.pelmeria.foodservice.style.FSTheme;
import com.pelmeria.utils.componentfactory.Product;

@Product( path = "commerce/foodservice/ambro", productId = Theme.class )
public class AFTheme extends FSTheme {
    public int getLinkColor() {
        return -14389075;
    }

    public int getSyncBackgroundColor() {
        return -1;
    }

    public int getTabBarActiveColor() {
        return -2005937;
    }

    public int getToolbarAccentColor() {
        return -16737213;
    }

    public int getToolbarBackgroundColor() {
        return -12370645;
    }
}

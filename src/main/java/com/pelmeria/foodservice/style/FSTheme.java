/*
 * Supplies the fixed colors and font sizes of the theme registered as the Theme product under the
 * commerce/foodservice path. Every getter returns a constant, so the class holds no state and its
 * methods can be called in any order.
 */
package com.pelmeria.foodservice.style;

import com.pelmeria.android.style.BaseTheme;
import com.pelmeria.android.style.Theme;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/foodservice", productId = Theme.class)
public class FSTheme extends BaseTheme implements Theme {

    /**
     * Colors are 0xAARRGGBB ints, and every non-zero one here has alpha 0xFF, so it is fully
     * opaque.
     */
    public int getToolbarBackgroundColor () {
        return 0xFF1F9565;
    }
    public int getToolbarTitleColor () {
        return 0xFFFFFFFF;
    }
    public int getToolbarAccentColor () {
        return 0xFFFFFFFF;
    }
    public int getTabBarContrastColor () {
        return 0xFFFFFFFF;
    }
    public int getTabBarActiveColor () {
        return 0xFF2286D6;
    }
    public int getTabBarBackgroundColor () {
        return 0xFF232323;
    }
    public int getSmallFontSize () {
        return 12;
    }
    public int getDefaultFontSize () {
        return 14;
    }
    public int getLargeFontSize () {
        return 20;
    }
    public int getDepartmentsContrastColor () {
        return 0xFF000000;
    }
    public int getDepartmentsColor () {
        return 0xFFE2E2E2;
    }
    /**
     * Returns 0, which as an ARGB int has zero alpha, as do getPromotionsColor and getLinkColor.
     */
    public int getPromotionsContrastColor () {
        return 0;
    }
    public int getPromotionsColor () {
        return 0;
    }
    public int getCarouselColor () {
        return 0xFF1D6096;
    }
    public int getFastAccessContrastColor () {
        return 0xFFFFFFFF;
    }
    public int getFastAccessColor () {
        return 0xFF808080;
    }
    public int getLinkColor () {
        return 0;
    }
    public int getSyncBackgroundColor () {
        return 0xFF27946A;
    }
}

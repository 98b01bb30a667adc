/*
 * Holds the background color used to style a tabbed controller, kept in a single field that the
 * setter overwrites and the getter returns.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce",  productId = TabbedControllerStyle.class)
public class DefaultTabbedControllerStyle implements TabbedControllerStyle {

    /**
     * Starts at 0 until setBackground is called, so a style that is never configured reports 0 as
     * its color.
     */
    @ColorInt private int _background = 0;

    @Override
    public int getBackground() {
        return _background;
    }

    @Override
    public void setBackground(@ColorInt int background) {
        _background = background;
    }
}

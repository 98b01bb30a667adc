/*
 * Supplies the default indicator style. All values are fixed once in assemble and the getters only
 * return them, so every field reads zero until assembly has run.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The selected page in the tab bar's active color, the others as grey rings (the library's
 * stroke color and radius).
 */
@Product(path = "commerce", productId = CircleViewPagerIndicatorStyle.class)
public class DefaultCircleViewPagerIndicatorStyle extends StyleBase implements CircleViewPagerIndicatorStyle {

    private int _fillColor;
    private int _pageColor;
    private int _strokeColor;
    private float _radius;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // The base class is assembled first. The fill color is then read from the app theme once
        // and stored as an int, so a later change of the theme's tab bar color does not reach an
        // already assembled style.
        super.assemble(factory, context);
        _fillColor = AppTheme.getTabBarActiveColor();
        _pageColor = 0x00000000;
        _strokeColor = 0xFFDDDDDD;
        // 3 is a value in dp, matching the @Dp return type of getRadius.
        _radius = 3;
    }

    @Override
    public int getFillColor() {
        return _fillColor;
    }

    @Override
    public int getPageColor() {
        return _pageColor;
    }

    @Override
    public int getStrokeColor() {
        return _strokeColor;
    }

    @Override
    public float getRadius() {
        return _radius;
    }
}

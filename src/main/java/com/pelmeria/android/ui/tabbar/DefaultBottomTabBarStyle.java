/*
 * Default style for the bottom tab bar. assemble sets fixed-mode, fill-gravity tabs with the
 * indicator hidden, a theme background and full width, and copyFrom takes tab settings from
 * another bottom style. The @Products list makes this one class the commerce product for both
 * TabBarStyle and BottomTabBarStyle, so a plain TabBarStyle request from DefaultTabBarUI gets
 * these values.
 */
package com.pelmeria.android.ui.tabbar;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Products;

@Products({
        @Product(productId = TabBarStyle.class, path = "commerce"),
        @Product(productId = BottomTabBarStyle.class, path = "commerce")
})

public class DefaultBottomTabBarStyle extends StyleBase implements BottomTabBarStyle {

    private int _tabGravity;
    private int _mode;
    @Dp
    private float _tabIndicatorHeight;
    @ColorInt
    private int _tabIndicatorColor;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext ctx) {
        // Base defaults run first, so the tab-bar values and the size set below are applied after
        // whatever StyleBase.assemble assigns and take precedence.
        super.assemble(factory, ctx);
        _mode = TabLayout.MODE_FIXED;
        _tabGravity = TabLayout.GRAVITY_FILL;
        setBackgroundColor(AppTheme.getTabBarBackgroundColor());
        // Zero height together with a transparent colour keeps the selection indicator invisible
        // on this bar.
        _tabIndicatorHeight = 0f;
        _tabIndicatorColor = Color.TRANSPARENT;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getTabGravity() {
        return _tabGravity;
    }

    @Override
    public void setTabGravity(int tabGravity) {
        _tabGravity = tabGravity;
    }

    @Override
    public int getMode() {
        return _mode;
    }

    @Override
    public void setMode(int mode) {
        _mode = mode;
    }

    @Override
    public void setTabIndicatorHeight(@Dp float tabIndicatorHeight) {
        _tabIndicatorHeight = tabIndicatorHeight;
    }

    @Override
    public float getTabIndicatorHeight() {
        return _tabIndicatorHeight;
    }

    @Override
    public void setTabIndicatorColor(@ColorInt int tabIndicatorColor) {
        _tabIndicatorColor = tabIndicatorColor;
    }

    @Override
    public int getTabIndicatorColor() {
        return _tabIndicatorColor;
    }

    @Override
    public void copyFrom(@NonNull Style style) {
        super.copyFrom(style);

        // Tab fields are copied only from another BottomTabBarStyle. A TopTabBarStyle source is a
        // TabBarStyle but not this type, so copying one brings over just the StyleBase fields and
        // leaves gravity, mode and indicator settings unchanged.
        if (style instanceof BottomTabBarStyle) {
            BottomTabBarStyle bottomTabBarStyle = (BottomTabBarStyle) style;
            _tabGravity = bottomTabBarStyle.getTabGravity();
            _mode = bottomTabBarStyle.getMode();
            _tabIndicatorHeight = bottomTabBarStyle.getTabIndicatorHeight();
            _tabIndicatorColor = bottomTabBarStyle.getTabIndicatorColor();
        }
    }
}

/*
 * Default style for the top tab bar, matched to the toolbar. assemble sets fixed-mode,
 * fill-gravity tabs, the toolbar background, an indicator in the toolbar title colour, full width
 * and a fixed height, and copyFrom takes tab settings from another top style. It is the commerce
 * product for TopTabBarStyle only, so a plain TabBarStyle request does not return it.
 */
package com.pelmeria.android.ui.tabbar;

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

@Product(productId = TopTabBarStyle.class, path = "commerce")
public class DefaultTopTabBarStyle extends StyleBase implements TopTabBarStyle {

    private int _tabGravity;
    private int _mode;
    @Dp
    private float _tabIndicatorHeight;
    @ColorInt
    private int _tabIndicatorColor;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext ctx) {
        super.assemble(factory, ctx);
        _mode = TabLayout.MODE_FIXED;
        _tabGravity = TabLayout.GRAVITY_FILL;
        setBackgroundColor(AppTheme.getToolbarBackgroundColor());
        // An indicator height of 4 in the toolbar title colour marks the selected tab, whereas the
        // bottom style hides its indicator.
        _tabIndicatorHeight = 4f;
        _tabIndicatorColor = AppTheme.getToolbarTitleColor();

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the literal 34f here, while the bottom style leaves its height at
        // WRAP_CONTENT.
        setHeight(34f);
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

        // Only a TopTabBarStyle source supplies tab fields. Copying from a
        // DefaultBottomTabBarStyle, which is not one, changes just the StyleBase fields.
        if (style instanceof TopTabBarStyle) {
            TopTabBarStyle bottomTabBarStyle = (TopTabBarStyle) style;
            _tabGravity = bottomTabBarStyle.getTabGravity();
            _mode = bottomTabBarStyle.getMode();
            _tabIndicatorHeight = bottomTabBarStyle.getTabIndicatorHeight();
            _tabIndicatorColor = bottomTabBarStyle.getTabIndicatorColor();
        }
    }
}

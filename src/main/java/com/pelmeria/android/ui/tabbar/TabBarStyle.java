/*
 * Style contract for a tab bar: tab gravity and mode, which the implementations here fill with
 * TabLayout GRAVITY_ and MODE_ constants, plus the selection indicator's @Dp height and its colour
 * int.
 */
package com.pelmeria.android.ui.tabbar;

import android.support.annotation.ColorInt;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabBarStyle extends Style {

    int getTabGravity();
    void setTabGravity(int tabGravity);
    int getMode();
    void setMode(int mode);
    void setTabIndicatorHeight(@Dp float tabIndicatorHeight);
    @Dp
    float getTabIndicatorHeight();
    void setTabIndicatorColor(@ColorInt int tabIndicatorColor);
    @ColorInt
    int getTabIndicatorColor();
}

/*
 * Data-binding adapters that style the selected-tab indicator of a TabLayout: the height attribute
 * is given in dp and converted to pixels through StyleUtil, and the color is an ARGB int set
 * directly.
 */
package com.pelmeria.android.style.bindings;

import android.databinding.BindingAdapter;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

public class TabBarBindings
{

    @BindingAdapter("tabIndicatorHeight")
    public static void setTabIndicatorHeight(TabLayout toolbar, @Dp float tabIndicatorHeight)
    {
        toolbar.setSelectedTabIndicatorHeight(StyleUtil.dpToPixel(tabIndicatorHeight));
    }


    @BindingAdapter("tabIndicatorColor")
    public static void setTabIndicatorColor(TabLayout toolbar, @ColorInt int tabIndicatorColor)
    {
        toolbar.setSelectedTabIndicatorColor(tabIndicatorColor);
    }
}

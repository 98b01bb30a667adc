/*
 * Style contract exposing a settable background color for a tabbed controller.
 */
package com.pelmeria.android.common.tabbar;

import android.support.annotation.ColorInt;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TabbedControllerStyle {

    @ColorInt
    int getBackground();

    void setBackground(@ColorInt int background);
}

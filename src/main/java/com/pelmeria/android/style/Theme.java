/*
 * Theme contract that supplies the colors, font sizes, default padding and dp spacings styles draw
 * from; the @ColorInt methods return packed ARGB ints, and the @Dp methods return dp floats that
 * StyleUtil.dpToPixel turns into pixels.
 */
package com.pelmeria.android.style;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface Theme
{

    @ColorInt
    int getLinkColor();


    @ColorInt
    int getLoginForegroundColor();


    @ColorInt
    int getLoginBackgroundColor();


    @ColorInt
    int getSyncBackgroundColor();


    @ColorInt
    int getTabBarActiveColor();


    @ColorInt
    int getTabBarBackgroundColor();


    @ColorInt
    int getTabBarContrastColor();


    int getSmallFontSize();


    int getDefaultFontSize();


    int getLargeFontSize();


    @ColorInt
    int getToolbarBackgroundColor();


    @ColorInt
    int getToolbarAccentColor();


    @ColorInt
    int getToolbarTitleColor();


    @NonNull
    Padding getDefaultPadding();


    @Dp
    float getDefaultSpacing();


    @Dp
    float getDefaultMinimalCellHeight();


    @ColorInt
    int getDepartmentsColor();


    @ColorInt
    int getDepartmentsContrastColor();


    @ColorInt
    int getPromotionsColor();


    @ColorInt
    int getPromotionsContrastColor();


    @ColorInt
    int getFastAccessColor();


    @ColorInt
    int getFastAccessContrastColor();


    @ColorInt
    int getCarouselColor();
}

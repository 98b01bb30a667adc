package com.pelmeria.android.style;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

/**
 * Static holder that every getter below reads through, so currentTheme must be assigned before the
 * first call or each getter throws NullPointerException.
 */
public class AppTheme {
    /**
     * Mutable and global: replacing it changes what later calls return, but values already applied
     * to views stay as they were.
     */
    public static Theme currentTheme;

    /**
     * The color used for links
     */
    @ColorInt
    public static int getLinkColor() { return currentTheme.getLinkColor(); }

    /**
     * The color for carousel element
     *
     * @return color
     */
    @ColorInt
    public static int getCarouselColor() {
        // Each getter forwards to the current theme with no caching, so it reflects whichever
        // theme is set at the moment of the call.
        return currentTheme.getCarouselColor();
    }

    /**
     * Returns the themed default padding for the frontend
     *
     * @return padding
     */
    @NonNull
    public static Padding getDefaultPadding() {
        // The returned Padding is whatever the theme hands out; BaseTheme builds a new one per
        // call, so changing it there does not touch the theme.
        return currentTheme.getDefaultPadding();
    }

    /**
     * Returns the default spacing for the frontend
     * <p/>
     * Spacing is an os independent offset between all joined items like actionbarbuttons, two grid elements, etc.
     *
     * @return spacing
     */
    @Dp
    public static float getDefaultSpacing() {
        // Value is in dp, not pixels; convert it (for example with StyleUtil.dpToPixel) before
        // giving it to a View.
        return currentTheme.getDefaultSpacing();
    }

    /**
     * Returns the minimal cell height
     * <p/>
     * The minimal cell height can be used for general list implementations to easily determine a valid minimal height
     *
     * @return the minimal cell height
     */
    @Dp
    public static float getDefaultMinimalCellHeight() {
        // Also in dp; BaseTheme gives 48.
        return currentTheme.getDefaultMinimalCellHeight();
    }

    /**
     * Returns the color propagated in the departments content activity
     *
     * @return color
     */
    @ColorInt
    public static int getDepartmentsColor() {
        return currentTheme.getDepartmentsColor();
    }

    /**
     * Returns the contrast color propagated in the departments content activity
     *
     * @return color
     */
    @ColorInt
    public static int getDepartmentsContrastColor() {
        return currentTheme.getDepartmentsContrastColor();
    }

    /**
     * Returns the color propagated in the themed fast access content activity
     *
     * @return color
     */
    @ColorInt
    public static int getFastAccessColor() {
        return currentTheme.getFastAccessColor();
    }

    /**
     * Returns the contrast color propagated in the themed fast access content activity
     *
     * @return color
     */
    @ColorInt
    public static int getFastAccessContrastColor() {
        return currentTheme.getFastAccessContrastColor();
    }

    /**
     * Returns the color propagated in the themed promotions content activity
     *
     * @return color
     */
    @ColorInt
    public static int getPromotionsColor() {
        return currentTheme.getPromotionsColor();
    }

    /**
     * Returns the contrast color propagated in the themed promotions content activity
     *
     * @return color
     */
    @ColorInt
    public static int getPromotionsContrastColor() {
        return currentTheme.getPromotionsContrastColor();
    }

    /**
     * Returns the default font size for the frontend
     *
     * @return font size
     */
    public static int getDefaultFontSize() {
        // Plain int with no unit annotation; CustomBindings.setTextSize reads such values as dip.
        return currentTheme.getDefaultFontSize();
    }

    /**
     * Returns the large font size for the frontend
     *
     * @return font size
     */
    public static int getLargeFontSize() {
        return currentTheme.getLargeFontSize();
    }

    /**
     * Returns the small font size for the frontend
     *
     * @return font size
     */
    public static int getSmallFontSize() {
        return currentTheme.getSmallFontSize();
    }

    /**
     * The tab bar colors below have no default in BaseTheme, so every concrete theme has to supply
     * them.
     */
    @ColorInt
    public static int getTabBarActiveColor() {
        return currentTheme.getTabBarActiveColor();
    }

    @ColorInt
    public static int getTabBarBackgroundColor() {
        return currentTheme.getTabBarBackgroundColor();
    }

    @ColorInt
    public static int getTabBarContrastColor() {
        return currentTheme.getTabBarContrastColor();
    }

    /**
     * The toolbar background color
     *
     * @return color
     */
    @ColorInt
    public static int getToolbarBackgroundColor() {
        return currentTheme.getToolbarBackgroundColor();
    }

    /**
     * The toolbar title color
     *
     * @return color
     */
    @ColorInt
    public static int getToolbarTitleColor() {
        return currentTheme.getToolbarTitleColor();
    }

    /**
     * The toolbar accent color
     *
     * @return color
     */
    @ColorInt
    public static int getToolbarAccentColor() {
        return currentTheme.getToolbarAccentColor();
    }

    /**
     * The login activity / fragment background color
     *
     * @return color
     */
    @ColorInt
    public static int getLoginBackgroundColor() {
        // BaseTheme defaults this to white and the foreground to black, so a theme that overrides
        // one should usually override the other as well.
        return currentTheme.getLoginBackgroundColor();
    }

    /**
     * The login activity / fragment text color
     *
     * @return color
     */
    @ColorInt
    public static int getLoginForegroundColor() {
        return currentTheme.getLoginForegroundColor();
    }

    /**
     * The sync activity / fragment background color
     *
     * @return color
     */
    @ColorInt
    public static int getSyncBackgroundColor() {
        return currentTheme.getSyncBackgroundColor();
    }
}

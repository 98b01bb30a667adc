/*
 * Supplies defaults for part of the Theme contract and leaves the remaining getters abstract for
 * concrete themes. Login and sync backgrounds are white, and login text is black.
 */
package com.pelmeria.android.style;

import android.graphics.Color;
import android.support.annotation.NonNull;

/**
 * BaseTheme offers default implementations for common theme properties.
 */
public abstract class BaseTheme implements Theme {
    @NonNull
    @Override
    public Padding getDefaultPadding() {
        // The two-argument Padding gives 8 dp top and bottom and 16 dp left and right.
        return new Padding(8, 16);
    }

    @Override
    @Dp
    public float getDefaultMinimalCellHeight() {
        return 48;
    }

    @Override
    @Dp
    public float getDefaultSpacing() {
        return 8;
    }

    @Override
    public int getLoginBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getLoginForegroundColor() {
        return Color.BLACK;
    }

    @Override
    public int getSyncBackgroundColor() {
        return Color.WHITE;
    }
}

/*
 * Fixed ARGB color constants for UI code; the private constructor stops the class from being
 * instantiated.
 */
package com.pelmeria.android.ui;

import android.graphics.Color;

/**
 * Abstract colors from the design for better control.
 */
public class IfxColor
{
    // Static =========================================================================================================

    public static final int DIVIDER          = 0xFFDCDCDC;
    public static final int PRIMARY_TEXT     = Color.BLACK;
    public static final int SECONDARY_TEXT   = 0xFF808080;
    /**
     * The ripple reuses the divider gray.
     */
    public static final int RIPPLE           = DIVIDER;
    public static final int BACKGROUND       = 0xFFF5F5F5;
    public static final int ITEM_BACKGROUND  = Color.WHITE;
    /**
     * Shifting 10 into the alpha byte gives 0x0A000000, which is black RGB at alpha 10 of 255, a
     * faint overlay.
     */
    public static final int SELECTED_COLOR   = 10 << 24;

    // Setup (Constructor) ============================================================================================

    private IfxColor()
    {
    }
}

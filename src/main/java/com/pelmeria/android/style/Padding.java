package com.pelmeria.android.style;

import android.support.annotation.NonNull;

/**
 * Padding configuration
 */
public class Padding {
    /**
     * Top padding
     */
    @Dp
    public float top;
    /**
     * Right padding
     */
    @Dp
    public float right;
    /**
     * Bottom padding
     */
    @Dp
    public float bottom;
    /**
     * Left padding
     */
    @Dp
    public float left;

    /**
     * Create the padding
     *
     * @param top    top padding
     * @param right  right padding
     * @param bottom bottom padding
     * @param left   left padding
     */
    public Padding(@Dp float top, @Dp float right, @Dp float bottom, @Dp float left) {
        set(top, right, bottom, left);
    }

    /**
     * Create the padding
     *
     * @param top         top padding
     * @param leftRight   left and right padding
     * @param bottom      bottom padding
     */
    public Padding(@Dp float top, @Dp float leftRight, @Dp float bottom) {
        set(top, leftRight, bottom);
    }

    /**
     * Create the padding
     *
     * @param topBottom  top and bottom padding
     * @param leftRight  left and right padding
     */
    public Padding(@Dp float topBottom, @Dp float leftRight) {
        set(topBottom, leftRight);
    }

    /**
     * Create the padding
     *
     * @param all the padding for each side of the area
     */
    public Padding(@Dp float all) {
        set(all);
    }

    /**
     * Create the padding copying values from given padding
     *
     * @param source the padding to copy
     */
    public Padding(@NonNull Padding source) {
        set(source);
    }

    /**
     * Sets the padding
     *
     * @param top    top padding
     * @param right  right padding
     * @param bottom bottom padding
     * @param left   left padding
     */
    public void set(@Dp float top, @Dp float right, @Dp float bottom, @Dp float left) {
        // Stored as dp floats; conversion to pixels happens where the padding is applied to a
        // view.
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    /**
     * Sets the padding
     *
     * @param top         top padding
     * @param leftRight   left and right padding
     * @param bottom      bottom padding
     */
    public void set(@Dp float top, @Dp float leftRight, @Dp float bottom) {
        set(top, leftRight, bottom, leftRight);
    }

    /**
     * Sets the padding
     *
     * @param topBottom  top and bottom padding
     * @param leftRight  left and right padding
     */
    public void set(@Dp float topBottom, @Dp float leftRight) {
        set(topBottom, leftRight, topBottom, leftRight);
    }

    /**
     * Sets the padding
     *
     * @param all for every side of the area
     */
    public void set(@Dp float all) {
        set(all, all, all, all);
    }

    /**
     * Sets the padding
     * @param source  the source padding
     */
    public void set(@NonNull Padding source) {
        set(source.top, source.right, source.bottom, source.left);
    }
}

/*
 * Copies drawables so they can be changed, for example tinted, on their own.
 */
package com.pelmeria.android.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

public class DrawableUtil {

    /**
     * A copy of the drawable that can be changed without changing the original or others sharing
     * its state; null stays null.
     */
    @Nullable
    public static Drawable mutableDrawable(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        // A drawable without constant state cannot be copied. In that case the drawable itself is
        // mutated and returned, and later changes reach the caller's instance.
        Drawable copy = state != null ? state.newDrawable() : drawable;
        return copy.mutate();
    }
}

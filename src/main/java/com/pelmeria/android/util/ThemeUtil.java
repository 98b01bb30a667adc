/*
 * Resolves theme attributes through the context's theme, following references, and returns either
 * a resource id or a color.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

/**
 * Reads values that the context's theme gives to theme attributes.
 */
public class ThemeUtil {

    /**
     * The resource (style, drawable, color...) the attribute points to, 0 if it is not set.
     */
    public static int resolveAttributeResourceId(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a chain of attribute references is followed to its final value
        // before resourceId is read.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /**
     * The color of the attribute, whether it is given as a color or as a color resource.
     */
    @ColorInt
    public static int resolveAttributeColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A color literal in the theme arrives inline, with its ARGB value in data. Otherwise the
        // attribute names a color resource, which ContextCompat loads; for a color state list this
        // is its default color.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, value.resourceId);
    }
}

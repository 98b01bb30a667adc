/*
 * Static helpers for the support action bar. One tints a menu icon like the tool bar's own icons;
 * the other switches embedded navigation tabs through a private method found by reflection.
 */
package com.pelmeria.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.util.Log;

import java.lang.reflect.Method;

public class ActionBarUtil {

    /**
     * The icon tinted with the control color of the given (tool bar) context's theme, as the
     * tool bar's own icons are.
     */
    public static Drawable getTintedActionMenuIcon(Context context, @DrawableRes int iconResId) {
        // The drawable is copied before tinting so other users of the same resource keep their
        // look. Wrapping lets DrawableCompat apply the tint.
        Drawable icon = DrawableCompat.wrap(DrawableUtil.mutableDrawable(ContextCompat.getDrawable(context, iconResId)));
        DrawableCompat.setTint(icon, ThemeUtil.resolveAttributeColor(context, android.support.v7.appcompat.R.attr.colorControlNormal));
        return icon;
    }

    /**
     * Keeps navigation tabs inside the action bar instead of a bar of their own. The action bar
     * offers this only privately, so it is called by reflection; where it is missing nothing
     * changes.
     */
    public static void setHasEmbeddedTabs(ActionBar actionBar, boolean hasEmbeddedTabs) {
        try {
            // getDeclaredMethod searches only the runtime class of the action bar, not its
            // superclasses. A subclass that does not declare the method itself therefore ends in
            // the catch and only logs a warning.
            Method method = actionBar.getClass().getDeclaredMethod("setHasEmbeddedTabs", boolean.class);
            method.setAccessible(true);
            method.invoke(actionBar, hasEmbeddedTabs);
        } catch (Exception e) {
            Log.w("IFXShop", "setHasEmbeddedTabs: " + e);
        }
    }
}

/*
 * Supplies the look of a locked article button: for a given theme it reads the locked drawable
 * from the ArticleButton styleable and tints it with the same quantity_locked color that
 * getLockedTextColor returns.
 */
package com.pelmeria.android.component.common.stock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.pelmeria.ifxshop.R;

public class ButtonResourceUtil {

    public static Drawable getLockedButtonDrawable(Context context, int theme){
        TypedArray ta = context.obtainStyledAttributes(theme, R.styleable.ArticleButton);
        Drawable locked = ta.getDrawable(R.styleable.ArticleButton_locked);
        locked.setTint(getLockedTextColor(context));
        // Recycled only after the drawable has been read and tinted.
        ta.recycle();
        return locked;
    }

    public static int getLockedTextColor(Context context){
        return context.getResources().getColor(R.color.quantity_locked);
    }
}

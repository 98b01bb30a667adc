/*
 * Declares the settings of an image style, with sizes in dp, color ints for tint and border, and a
 * tint that may be absent.
 */
package com.pelmeria.android.ui.image;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImageStyle extends Style {

    /**
     * DefaultImageStyle's setTint treats this value as no tint rather than as a color, and getTint
     * then returns null.
     */
    int NO_TINT = 0;

    void setMaxWidth(@Dp float width);
    void setMaxHeight(@Dp float height);
    void setScaleType(ImageView.ScaleType scaleType);
    void setTint(@ColorInt int tint);
    void setTintColorResourceId(@ColorRes int colorResourceId);
    void setTintColorStateList(@Nullable ColorStateList tintColorStateList);
    void setCornerRadius(float cornerRadius);
    void setBorderColor(@ColorInt int borderColor);

    @Dp
    float getMaxWidth();
    @Dp
    float getMaxHeight();
    ImageView.ScaleType getScaleType();
    @Nullable ColorStateList getTint();
    float getCornerRadius();
    @ColorInt int getBorderColor();
}

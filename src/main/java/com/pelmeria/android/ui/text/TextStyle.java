/*
 * Style contract for text views covering gravity, font, colour, size, size limits, line limits,
 * ellipsizing, strike-through, all-caps and hyphenation. Colour can be set three ways and font
 * either by family name or by typeface, but each is read back through one getter.
 */
package com.pelmeria.android.ui.text;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TextStyle extends Style {
    /**
     * Family names that TextStyleBase.setFontFamily passes to Typeface.create.
     */
    String FONTFAMILY_ROBOTO_REGULAR = "sans-serif";
    String FONTFAMILY_ROBOTO_LIGHT = "sans-serif-light";
    String FONTFAMILY_ROBOTO_MEDIUM = "sans-serif-medium";

    /**
     * Equal to Integer.MAX_VALUE, the same limit that TextStyleBase.assemble gives maximum height
     * and width.
     */
    int NO_MAX_LINES = 2147483647;

    int getGravity();

    void setGravity(int gravity);

    void setFontFamily(String fontFamily);

    void setTypeface(Typeface typeface);

    void setTextColor(@ColorInt int color);

    void setTextColorResourceId(@ColorRes int colorResource);

    void setTextColorStateList(@NonNull ColorStateList colorStateList);

    void setTextSize(int textSize);

    void setMaxWidth(@Dp float maxWidth);

    void setMinLines(int minLines);

    void setMaxLines(int maxLines);

    void setEllipsize(TextUtils.TruncateAt ellipsize);

    void setStrikeThrough(boolean strikeThrough);

    void setTextAllCaps(boolean textAllCaps);

    void setHyphenationFrequency(int hyphenationFrequency);

    boolean getTextAllCaps();

    boolean getStrikeThrough();

    /**
     * Returned as a ColorStateList whichever colour setter ran last; a single colour becomes a
     * one-entry list.
     */
    @NonNull
    ColorStateList getTextColor();

    int getTextSize();

    Typeface getTypeface();

    int getMinLines();

    int getMaxLines();

    @Dp
    float getMaxHeight();

    void setMaxHeight(@Dp float height);

    @Dp
    float getMaxWidth();

    TextUtils.TruncateAt getEllipsize();

    int getHyphenationFrequency();
}

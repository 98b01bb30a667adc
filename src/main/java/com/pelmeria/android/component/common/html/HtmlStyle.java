/*
 * Settings from which an HtmlDocument's CSS is built: page background and link colors as ARGB
 * ints, body padding, and text styles for body text, h1 and h2. The getters are declared non-null
 * because the CSS builder dereferences the text styles and the padding directly.
 */
package com.pelmeria.android.component.common.html;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.pelmeria.android.style.Padding;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HtmlStyle {

    @ColorInt
    int getBackgroundColor();

    void setBackgroundColor(@ColorInt int backgroundColor);

    @ColorInt
    int getLinkColor();

    void setLinkColor(@ColorInt int linkColor);

    @NonNull
    HtmlTextStyle getDefaultTextStyle();

    void setDefaultTextStyle(@NonNull HtmlTextStyle defaultTextStyle);

    @NonNull
    HtmlTextStyle getH1TextStyle();

    void setH1TextStyle(@NonNull HtmlTextStyle h1TextStyle);

    @NonNull
    HtmlTextStyle getH2TextStyle();

    void setH2TextStyle(@NonNull HtmlTextStyle h2TextStyle);

    @NonNull
    Padding getPadding();

    void setPadding(@NonNull Padding padding);

}

/*
 * Contract for a banner that shows a message and an image widget. Both text and widget accept
 * either a resource id or a direct value, and the widget can be hidden separately.
 */
package com.pelmeria.android.ui.item.infobanner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.utils.ui.ComponentUI;

public interface InfoBannerUI extends ComponentUI {

    void applyStyle(InfoBannerStyle style);
    void setText(CharSequence text);
    void setText(@StringRes int textResId);
    void setWidget(@DrawableRes int drawableResId);
    void setWidget(@Nullable Drawable drawable);
    void setWidget(@Nullable Bitmap bitmap);
    void hideWidget(boolean doHide);
}

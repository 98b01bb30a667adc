/*
 * Contract for a row made of an icon, key text, value text and image widget. Texts take a string
 * or a string resource id, and the icon takes an Ident32 id or a drawable placeholder. The widget
 * takes a resource id, drawable or bitmap, and hideWidget hides it regardless of its content.
 */
package com.pelmeria.android.ui.item.keyvalue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface KeyValueItemUI extends ComponentUI
{
    void applyStyle(KeyValueItemStyle style);

    void setIcon(Ident32 iconId);
    void setPlaceholder(@DrawableRes int placeholderResId);

    void setKey(CharSequence text);
    void setKey(@StringRes int textResId);

    void setValue(CharSequence text);
    void setValue(@StringRes int textResId);

    void setWidget(@DrawableRes int drawableResId);
    void setWidget(@Nullable Drawable drawable);
    void setWidget(@Nullable Bitmap bitmap);
    void hideWidget(boolean doHide);
}

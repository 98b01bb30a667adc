/*
 * Holds the fixed data for one icon-and-text row: a drawable resource id for the icon and the text
 * shown beside it.
 */
package com.pelmeria.android.ui.icontext;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class IconTextModel {

    @DrawableRes
    public final int iconResourceId;
    @NonNull
    public final CharSequence text;

    public IconTextModel(@DrawableRes int iconResourceId, @NonNull CharSequence text) {
        this.iconResourceId = iconResourceId;
        this.text = text;
    }
}

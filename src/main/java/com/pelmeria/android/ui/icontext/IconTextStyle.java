/*
 * Groups the three styles an icon-and-text row needs, for its container, its text and its icon, so
 * the whole row can be restyled through one object.
 */
package com.pelmeria.android.ui.icontext;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface IconTextStyle {

    @NonNull
    LinearLayoutStyle getContainerStyle();

    @NonNull
    TextStyle getTextStyle();

    @NonNull
    ImageStyle getIconStyle();

}

/*
 * Lists the six sub-styles of a two-line row: container, icon, text column, primary text,
 * secondary text and trailing widget. Each can be read and replaced, so a row UI can apply them
 * one per part.
 */
package com.pelmeria.android.ui.item.twolines;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Used as the key under which the component factory creates implementations such as
 * DefaultTwoLinesItemStyle.
 */
@ProductId
public interface TwoLinesItemStyle {

    LinearLayoutStyle getContainerStyle();

    ImageStyle getIconStyle();

    LinearLayoutStyle getTextContainerStyle();

    TextStyle getPrimaryTextStyle();

    TextStyle getSecondaryTextStyle();

    ImageStyle getWidgetStyle();

    void setContainerStyle(LinearLayoutStyle value);

    void setIconStyle(ImageStyle value);

    void setTextContainerStyle(LinearLayoutStyle value);

    void setPrimaryTextStyle(TextStyle value);

    void setSecondaryTextStyle(TextStyle value);

    void setWidgetStyle(ImageStyle value);
}

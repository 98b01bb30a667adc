/*
 * Groups the styles of a key-value row's five parts, each readable and replaceable on its own; the
 * key and value setters are named setKeyTextStyle and setValueTextStyle, unlike their getters.
 */
package com.pelmeria.android.ui.item.keyvalue;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValueItemStyle {

    LinearLayoutStyle getContainerStyle();
    ImageStyle getIconStyle();
    TextStyle getKeyStyle();
    TextStyle getValueStyle();
    ImageStyle getWidgetStyle();
    void setContainerStyle(LinearLayoutStyle containerStyle);
    void setIconStyle(ImageStyle iconStyle);
    void setKeyTextStyle(TextStyle keyTextStyle);
    void setValueTextStyle(TextStyle valueTextStyle);
    void setWidgetStyle(ImageStyle widgetStyle);
}

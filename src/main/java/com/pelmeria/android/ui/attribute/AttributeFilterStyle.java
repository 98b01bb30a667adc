/*
 * Style for an attribute filter row: a linear layout style plus separate styles for its title
 * text, its right-hand text and its cross image, each with a getter and setter.
 */
package com.pelmeria.android.ui.attribute;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AttributeFilterStyle extends LinearLayoutStyle
{

    TextStyle getTitleStyle();


    TextStyle getTextStyle();


    ImageStyle getCrossStyle();


    void setTitleStyle(TextStyle titleStyle);


    void setTextStyle(TextStyle textStyle);


    void setCrossStyle(ImageStyle crossStyle);
}

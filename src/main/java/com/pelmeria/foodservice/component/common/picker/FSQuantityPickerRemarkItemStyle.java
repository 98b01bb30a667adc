/*
 * Builds the default look of the remark row: a centered key text of size 16, a translucent white
 * container, and a widget image reduced to zero size. getKeyValueItemStyle returns null until
 * assemble has run, since only assemble sets the field.
 */
package com.pelmeria.foodservice.component.common.picker;

import android.support.annotation.NonNull;
import android.view.Gravity;

import com.pelmeria.android.component.common.picker.remark.QuantityPickerRemarkItemStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@SuppressWarnings("UnusedDeclaration")
@Product(path = "commerce/foodservice", productId = QuantityPickerRemarkItemStyle.class)
public class FSQuantityPickerRemarkItemStyle implements QuantityPickerRemarkItemStyle, ComponentAssembly
{
    private KeyValueItemStyle _keyValueItemStyle;

    @NonNull
    @Override
    public KeyValueItemStyle getKeyValueItemStyle()
    {
        return _keyValueItemStyle;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _keyValueItemStyle = factory.create(KeyValueItemStyle.class);
        LinearLayoutStyle containerStyle = _keyValueItemStyle.getContainerStyle();
        containerStyle.setGravity(Gravity.CENTER);
        // ARGB colour: white with alpha 0x88 out of 0xff, a little over half opaque.
        containerStyle.setBackgroundColor(0x88ffffff);
        ImageStyle widgetStyle = _keyValueItemStyle.getWidgetStyle();
        // Zero width and height keep the widget image from taking any space in the row.
        widgetStyle.setWidth(0.f);
        widgetStyle.setHeight(0.f);
        TextStyle keyStyle = _keyValueItemStyle.getKeyStyle();
        keyStyle.setGravity(Gravity.CENTER);
        keyStyle.setTextSize(16);
    }
}

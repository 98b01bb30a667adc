/*
 * Product id interface for the styles of the order detail information item: one for the container,
 * one for the title and one shared by each message row.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailInformationItemStyle
{
    @NonNull
    LinearLayoutStyle getContainerStyle();
    @NonNull
    TextStyle getTitleStyle();
    @NonNull
    IconTextStyle getIconTextStyle();
}

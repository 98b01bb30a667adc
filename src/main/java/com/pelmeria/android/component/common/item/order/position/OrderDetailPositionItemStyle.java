/*
 * Style contract for the order-detail row: a layout style for the container and an image style for
 * the icon, both applied by DefaultOrderDetailPositionItem.applyStyle.
 */
package com.pelmeria.android.component.common.item.order.position;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderDetailPositionItemStyle {
    @NonNull LinearLayoutStyle getContainerStyle();
    @NonNull ImageStyle getIconStyle();
}

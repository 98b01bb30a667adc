/*
 * Fixed data for one order-detail row: the position to show, the style to apply and whether the
 * row reacts to taps. The constructor links the model to the OrderDetailPositionItem product id.
 */
package com.pelmeria.android.component.common.item.order.position;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class OrderDetailPositionItemModel extends ItemModelBase {
    @NonNull public final Position position;
    public final OrderDetailPositionItemStyle itemStyle;
    /**
     * When false, DefaultOrderDetailPositionItem disables the row and stops observing the
     * position.
     */
    public final boolean clickable;

    public OrderDetailPositionItemModel(@NonNull Position position, @NonNull OrderDetailPositionItemStyle itemStyle, boolean clickable) {
        setProductId(OrderDetailPositionItem.class);
        this.position = position;
        this.clickable = clickable;
        this.itemStyle = itemStyle;
    }
}

package com.pelmeria.foodservice.component.item.order.position;

import com.pelmeria.android.component.common.item.order.position.OrderDetailPositionItem;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id that adds no members to OrderDetailPositionItem. FSDefaultOrderDetailPositionItem is
 * registered under it.
 */
@ProductId
public interface FSOrderDetailPositionItem extends OrderDetailPositionItem {
}

package com.pelmeria.android.component.common.item.order.position;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id under which the factory supplies the order-detail position row, a recycler item that
 * shows an OrderDetailPositionItemModel.
 */
@ProductId
public interface OrderDetailPositionItem extends Item<OrderDetailPositionItemModel> {
}

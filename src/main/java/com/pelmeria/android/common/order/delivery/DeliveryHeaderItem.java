/*
 * Marks the delivery header row as a factory product bound to DeliveryHeaderItemModel.
 */
package com.pelmeria.android.common.order.delivery;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryHeaderItem extends Item<DeliveryHeaderItemModel> {
}

/*
 * Contract, resolved through the component factory by its ProductId, for appending an order
 * detail's basket-total items to a caller-owned item list, with a switch for a leading section
 * header.
 */
package com.pelmeria.android.common.order;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailBasketTotalTransformer {

  void transform(@NonNull OrderDetail orderDetail, @NonNull List<ItemModel> items);

  void setShowSectionHeader(boolean onOff);

}

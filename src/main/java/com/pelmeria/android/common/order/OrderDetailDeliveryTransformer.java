/*
 * Contract, looked up by ProductId, for appending an order detail's delivery items to a
 * caller-owned item list. Its three setters toggle hiding a pending estimated delivery date,
 * showing delivery cells and making positions clickable.
 */
package com.pelmeria.android.common.order;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailDeliveryTransformer {

  void transform(@NonNull OrderDetail orderDetail, @NonNull List<ItemModel> items);

  void setHidePendingEstimatedDeliveryDate(boolean onOff);

  void setShowDeliveryCells(boolean showDeliveryCells);

  void setPositionsClickable(boolean clickable);
}

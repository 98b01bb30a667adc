/*
 * Contract, looked up by ProductId, for appending an order detail's info messages to a
 * caller-owned item list.
 */
package com.pelmeria.android.common.order;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailMessagesTransformer {

  void transform(@NonNull OrderDetail orderDetail, @NonNull List<ItemModel> itemModels);

}

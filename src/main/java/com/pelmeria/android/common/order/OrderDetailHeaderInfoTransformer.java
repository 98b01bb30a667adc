/*
 * Contract for appending the order-information header items for an order to a caller-owned list.
 * The role lets implementations filter what the user may see.
 */
package com.pelmeria.android.common.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface OrderDetailHeaderInfoTransformer {

  /**
   * The order detail may be null, so implementations must be able to build the header from the
   * Order alone.
   */
  void transform(@NonNull Order order,
                 @Nullable OrderDetail orderDetail,
                 @NonNull Role role,
                 @NonNull List<ItemModel> items);

}

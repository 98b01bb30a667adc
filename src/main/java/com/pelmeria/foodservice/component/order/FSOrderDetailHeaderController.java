/*
 * Contract for the order-detail header: it exposes its UI for embedding, and it takes the order
 * and its detail separately as each becomes available.
 */
package com.pelmeria.foodservice.component.order;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSOrderDetailHeaderController {

    @NonNull
    ComponentUI getComponentUI();

    void setOrder(@NonNull Order order);

    void setOrderDetail(@NonNull OrderDetail orderDetail);
}

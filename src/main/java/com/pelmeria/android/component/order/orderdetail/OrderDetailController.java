/*
 * Contract for the component that renders one order as a single list. The owner places
 * getComponent() in its layout and calls updateView whenever the order, its detail or the role
 * changes. Events from the list go to the handler set with setEventHandler.
 */
package com.pelmeria.android.component.order.orderdetail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Shows an order with its detail (header, actions, totals, cells, messages and deliveries) as one
 * list component.
 */
@ProductId
public interface OrderDetailController {

    @NonNull
    ComponentUI getComponent();

    /**
     * Switches the delivery part of the detail on or off.
     */
    void setShowDeliveryCells(boolean visible);

    /**
     * The detail may be null or unavailable; then only the header is shown.
     */
    void updateView(@NonNull Order order, @Nullable OrderDetail orderDetail, @NonNull Role role);

    /**
     * Marked nullable, so the handler can be cleared.
     */
    void setEventHandler(@Nullable EventHandler eventHandler);
}

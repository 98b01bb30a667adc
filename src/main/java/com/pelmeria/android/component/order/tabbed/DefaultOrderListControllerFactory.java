/*
 * Default product registered for OrderListControllerFactory under the "commerce" path. It supplies
 * one controller per order tab.
 */
package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.order.DeliveredOrdersViewController;
import com.pelmeria.android.component.order.PendingOrderDeliveryViewController;
import com.pelmeria.utils.componentfactory.Product;

/**
 * The pending tab tracks open deliveries; the delivered tab lists the finished orders.
 */
@Product(path = "commerce", productId = OrderListControllerFactory.class)
public class DefaultOrderListControllerFactory implements OrderListControllerFactory {

    /**
     * Returns a new controller on every call, so each caller owns its own instance.
     */
    @Override
    public ViewController pendingController() {
        return new PendingOrderDeliveryViewController();
    }

    /**
     * Like pendingController, this creates a new instance on each call.
     */
    @Override
    public ViewController deliveredController() {
        return new DeliveredOrdersViewController();
    }
}

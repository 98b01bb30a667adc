/*
 * Screen that shows one order's detail; the intent picks the order, and the delivery cells can be
 * hidden or shown.
 */
package com.pelmeria.android.component.order.orderdetail;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A view controller that displays an order and its detail; the intent extra "orderId" names the
 * order.
 */
@ProductId
public interface OrderDetailViewController extends ViewController {

    void setShowDeliveryCells(boolean show);

}

/*
 * Builds the pending and delivered order controllers that the tabbed orders screen shows as tabs.
 */
package com.pelmeria.android.component.order.tabbed;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface OrderListControllerFactory {

    ViewController pendingController();

    ViewController deliveredController();
}

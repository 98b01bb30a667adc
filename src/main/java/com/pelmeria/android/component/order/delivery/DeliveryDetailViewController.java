package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * A view controller that displays the details of a delivery.
 */
@ProductId
public interface DeliveryDetailViewController extends ViewController {
  
  /** Extra that references a Delivery object. */
  public static final String EXTRA_DELIVERY = "delivery";
  
}

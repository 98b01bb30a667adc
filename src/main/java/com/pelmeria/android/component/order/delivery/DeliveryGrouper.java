package com.pelmeria.android.component.order.delivery;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.order.Delivery;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.common.IfxAssert;

/**
 * Divides deliveries into six general groups, called "in transit",
 * "ready for delivery", "open", "scheduled", "delivered" and "cancelled":
 * <ul>
 *   <li>"In transit" deliveries are placed first, then</li>
 *   <li>"Ready for delivery" deliveries, then</li>
 *   <li>"Open" and "scheduled" deliveries with an ETA, by ETA, then</li>
 *   <li>"Scheduled" deliveries without an ETA, then</li>
 *   <li>"Open" deliveries without an ETA, then</li>
 *   <li>"Delivered" deliveries (if any), then</li>
 *   <li>"Cancelled" deliveries (if any).</li>
 * </ul>
 */
public class DeliveryGrouper implements Grouper<Long, Delivery> {

  /**
   * Group ids are also the sort keys: low constants place in-transit and ready deliveries first,
   * values near Long.MAX_VALUE place the unscheduled, delivered and cancelled groups last, and
   * ETAs fall in between as epoch milliseconds.
   */
  private static final long GROUP_IN_TRANSIT = 0;
  private static final long GROUP_READY_FOR_DELIVERY = GROUP_IN_TRANSIT + 1;
  private static final long GROUP_OPEN = Long.MAX_VALUE - 2;
  /**
   * Scheduled without ETA is one below open, so it sorts before open without ETA, as the class
   * comment lists.
   */
  private static final long GROUP_SCHEDULED = Long.MAX_VALUE - 3;
  private static final long GROUP_DELIVERED = Long.MAX_VALUE - 1;
  private static final long GROUP_CANCELLED = Long.MAX_VALUE;
  
  /**
   * Creates a DeliveryGrouper.
   */
  public DeliveryGrouper() {
    super();
  }

  /**
   * Returns the group id for the given delivery.
   * @param item the item.
   */
  @Override
  public Long getGroupId(Delivery item) {
    if(item == null) {
      throw new IllegalArgumentException("delivery must not be null");
    }
    DateTime eta = item.getEstimatedDeliveryTime(); 
    switch(item.getState()) {
      case IN_TRANSIT:
        return GROUP_IN_TRANSIT;
      case READY_FOR_DELIVERY:
        return GROUP_READY_FOR_DELIVERY;
      case OPEN:
        // ETA is optional for open deliveries
        return eta != null ?  eta.getTimestampMillis() : GROUP_OPEN;
      case CANCELLED:
        return GROUP_CANCELLED;
      case DELIVERED:
        return GROUP_DELIVERED;
      case SCHEDULED:
        // ETA is optional for scheduled deliveries
        return eta != null ? eta.getTimestampMillis() : GROUP_SCHEDULED;
      default:
        // An unknown state fails only in debug builds; otherwise it falls into the cancelled group
        // at the end.
        IfxAssert.debugFail("Unsupported delivery state: " + item.getState());
        return GROUP_CANCELLED;
    }
  }

}

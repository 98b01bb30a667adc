/*
 * Ordinals run from 0 for OPEN through 5 for CANCELLED, in declaration order.
 */
package com.pelmeria.android.resources.order;

/**
 * A delivery's progress, stored as its ordinal (Delivery._state): append new values rather than
 * reordering.
 */
public enum DeliveryState {
    OPEN,
    SCHEDULED,
    READY_FOR_DELIVERY,
    IN_TRANSIT,
    DELIVERED,
    CANCELLED
}

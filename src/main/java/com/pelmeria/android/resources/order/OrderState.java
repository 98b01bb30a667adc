/*
 * Ordinals are 0 for PENDING, 1 for PARTIALLY_DELIVERED, 2 for DELIVERED and 3 for CANCELLED.
 */
package com.pelmeria.android.resources.order;

/**
 * An order's progress, serialized as its ordinal (type 28): append new values rather than
 * reordering. Pending and partially delivered orders are the open ones.
 */
public enum OrderState {
    PENDING,
    PARTIALLY_DELIVERED,
    DELIVERED,
    CANCELLED
}

/*
 * Ordering choice for a resource's instances; NONE keeps no order.
 */
package com.pelmeria.android.ifxcore;

/**
 * Whether and in which direction the instances of a resource keep the order they were inserted in.
 */
public enum InsertionOrder {
    NONE,
    ASCENDING,
    DESCENDING
}

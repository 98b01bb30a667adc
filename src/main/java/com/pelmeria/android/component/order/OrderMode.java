/*
 * Row display mode; in DefaultOrderListItemFactory only ALL_DATE adds the delivery date.
 */
package com.pelmeria.android.component.order;

/**
 * How an order row is shown: in the pending list above its open deliveries, or in a list of all
 * orders with its order and delivery dates. Passed as the "orderMode" intent extra.
 */
public enum OrderMode {
    PENDING,
    ALL_DATE
}

package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

import java.io.Serializable;

/**
 * Sent back from the checkout activity, as its "resultEvent" extra, once an order is placed.
 */
public class CheckoutSuccessEvent implements Event, Serializable {
}

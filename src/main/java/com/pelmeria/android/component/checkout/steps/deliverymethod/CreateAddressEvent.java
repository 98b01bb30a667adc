/*
 * Event with no fields; its type alone is the signal.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod;

import com.pelmeria.android.event.Event;

public class CreateAddressEvent implements Event {
}

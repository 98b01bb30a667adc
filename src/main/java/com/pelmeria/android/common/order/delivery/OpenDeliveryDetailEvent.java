/*
 * Event object carrying one non-null Delivery, fixed at construction, to whichever handler
 * receives it.
 */
package com.pelmeria.android.common.order.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.order.Delivery;

public class OpenDeliveryDetailEvent implements Event {
	@NonNull
	public final Delivery delivery;

	public OpenDeliveryDetailEvent(@NonNull Delivery delivery) {
		this.delivery = delivery;
	}
}

/*
 * Immutable data for a delivery header row: a required title, optional secondary text, and events.
 * Whether any events are present decides if DefaultDeliveryHeaderItem enables the row.
 */
package com.pelmeria.android.common.order.delivery;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ui.recycler.EventsItemModel;

public class DeliveryHeaderItemModel extends EventsItemModel {
	@NonNull
	public final String title;
	@Nullable
	public final String text;

	public DeliveryHeaderItemModel(@NonNull String title, @Nullable String text, @Nullable Event... events) {
		super(events);
		this.title = title;
		this.text = text;
	}
}

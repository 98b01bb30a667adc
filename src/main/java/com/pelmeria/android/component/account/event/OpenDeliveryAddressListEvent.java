/*
 * Event with no payload beyond a mutable track context, which stays null until setTrackContext is
 * called. The profile section attaches it to its delivery address item.
 */
package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenDeliveryAddressListEvent implements TrackableEvent {

	private TrackContext _trackContext;

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

}

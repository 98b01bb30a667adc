/*
 * Trackable event with no data besides its track context, which is null until setTrackContext is
 * called. The profile section attaches it to the logout item it shows to logged-in users.
 */
package com.pelmeria.android.component.account.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Performs a logout.
 */
public class PerformLogoutEvent implements TrackableEvent {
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

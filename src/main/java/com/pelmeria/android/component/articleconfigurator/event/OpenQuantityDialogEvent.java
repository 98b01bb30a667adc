/*
 * Trackable event that carries the Position a quantity dialog is opened for, fixed at
 * construction. Its TrackContext stays null until setTrackContext is called, and getTrackContext
 * returns the last value set.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenQuantityDialogEvent implements TrackableEvent {
	
	private TrackContext _trackContext;
	private Position _position;
	
	
	
	public OpenQuantityDialogEvent(Position position) {
		_position = position;
	}
	
	
	
	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}
	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}
	public Position getPosition() {
		return _position;
	}

}

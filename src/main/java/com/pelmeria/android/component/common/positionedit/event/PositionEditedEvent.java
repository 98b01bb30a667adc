/*
 * Event fired after a position has been saved, carrying the edited position as a final, non-null
 * payload for handlers.
 */
package com.pelmeria.android.component.common.positionedit.event;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.user.position.Position;

public class PositionEditedEvent implements Event {
	
	@NonNull
	private final Position _position;
	
	
	public PositionEditedEvent(@NonNull Position position) {
		_position = position;
	}
	
	
	@NonNull
	public Position getPosition() {
		return _position;
	}
}

/*
 * Event carrying the string text model of a position's text, held as a final, non-null payload for
 * whichever handler receives it.
 */
package com.pelmeria.android.component.common.positionedit.event;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.Event;

public class EditPositionTextEvent implements Event {
	
	@NonNull
	private final StringEditTextModel _model;
	
	
	public EditPositionTextEvent(@NonNull StringEditTextModel model) {
		_model = model;
	}
	
	
	@NonNull
	public StringEditTextModel getModel() {
		return _model;
	}
}

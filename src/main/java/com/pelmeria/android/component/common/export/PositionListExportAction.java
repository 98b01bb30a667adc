/*
 * Holds the list of positions shared by the position-based export actions and sends their
 * analytics events through the app-wide tracker.
 */
package com.pelmeria.android.component.common.export;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.List;

public abstract class PositionListExportAction extends ExportAction {
	private final List<Position> _positions;

	public PositionListExportAction(List<Position> positions) {
		super();
		// The list reference is stored as given, so later changes the caller makes to it are
		// visible to the action.
		_positions = positions;
	}

	public List<Position> getPositions() {
		return _positions;
	}

	/**
	 * Forwards to the tracker taken from App.getInstance(), so the application instance must
	 * already exist when this is called.
	 */
	protected void trackEvent(TrackCategory category, TrackContext context, TrackAction trackAction) {
		App.getInstance().getTracker().trackEvent(category, context, trackAction);
	}
}

/*
 * Event that carries the ConfigArticlePosition to be edited, fixed at construction with no setter.
 * It also holds a TrackContext that is not a constructor argument: it stays null until
 * setTrackContext is called.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.TrackContext;

public class EditConfigArticlePositionEvent implements TrackableEvent {
	
	/**
	 * Null until setTrackContext assigns it; getTrackContext returns whatever was last set.
	 */
	private TrackContext _trackContext;
	private ConfigArticlePosition _position;
	
	
	
	public EditConfigArticlePositionEvent(ConfigArticlePosition position) {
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
	public ConfigArticlePosition getConfigArticlePosition() {
		return _position;
	}

}

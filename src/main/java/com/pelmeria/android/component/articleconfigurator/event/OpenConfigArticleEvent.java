/*
 * Trackable event that carries a ConfigArticle fixed at construction. The TrackContext is not a
 * constructor argument: it stays null until setTrackContext assigns it, and getTrackContext
 * returns the last value set.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenConfigArticleEvent implements TrackableEvent {
	
	/**
	 * Starts as null; it is set only through setTrackContext.
	 */
	private TrackContext _trackContext;
	private ConfigArticle _configArticle;
	
	
	
	public OpenConfigArticleEvent(ConfigArticle configArticle) {
		_configArticle = configArticle;
	}
	
	
	
	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}
	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}
	public ConfigArticle getConfigArticle() {
		return _configArticle;
	}

}

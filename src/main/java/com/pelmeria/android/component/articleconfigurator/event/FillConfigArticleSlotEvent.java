/*
 * Event that carries an article and the position slot it goes into, both fixed when the event is
 * built.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * Event asking to fill a position slot with the article chosen.
 */
public class FillConfigArticleSlotEvent implements Event {
	
	/**
	 * Assigned only in the constructor; the getters return the same instances that were passed in.
	 */
	private StandardArticle _article;
	private ConfigArticlePositionSlot _slot;
	
	public FillConfigArticleSlotEvent(StandardArticle article, ConfigArticlePositionSlot slot) {
		_article = article;
		_slot = slot;
	}
	
	public StandardArticle getArticle() {
		return _article;
	}
	
	/**
	 * The slot to fill, as given to the constructor.
	 */
	public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
		return _slot;
	}

}

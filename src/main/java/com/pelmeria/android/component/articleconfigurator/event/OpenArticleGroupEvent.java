/*
 * Plain event that hands a handler an ArticleGroup together with a ConfigArticlePositionSlot. Both
 * are fixed at construction and each has only a getter; no track context is held.
 */
package com.pelmeria.android.component.articleconfigurator.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

public class OpenArticleGroupEvent implements Event {
	
	private ArticleGroup _articleGroup;
	private ConfigArticlePositionSlot _slot;
	
	
	
	public OpenArticleGroupEvent(ArticleGroup articleGroup, ConfigArticlePositionSlot slot) {
		_articleGroup = articleGroup;
		_slot = slot;
	}
	
	
	
	public ArticleGroup getArticleGroup() {
		return _articleGroup;
	}
	
	public ConfigArticlePositionSlot getConfigArticlePositionSlot() {
		return _slot;
	}

}

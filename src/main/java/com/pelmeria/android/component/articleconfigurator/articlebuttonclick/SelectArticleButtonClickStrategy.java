/*
 * Turns a click on an article into a FillConfigArticleSlotEvent that puts the article into the
 * slot fixed at construction, and sends it to the stored handler. The article comes from
 * SelectArticleButton's current model, and the position argument is ignored.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.FillConfigArticleSlotEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;

public class SelectArticleButtonClickStrategy extends ArticleButtonClickStrategy
{
	private static final boolean LOG_DEBUG = false;

	private EventHandler _eventHandler;
	private ConfigArticlePositionSlot _slot;

	public SelectArticleButtonClickStrategy(EventHandler eventHandler, ConfigArticlePositionSlot slot)
	{
		this._eventHandler = eventHandler;
		// The slot is fixed for the life of the strategy, so each slot being filled needs its own
		// instance.
		this._slot = slot;
	}

	@Override
	public void onClick(Context context, Article article, Position position)
	{
		// The article must be a StandardArticle; any other subtype throws a ClassCastException
		// before the event reaches the handler.
		FillConfigArticleSlotEvent event = new FillConfigArticleSlotEvent((StandardArticle) article, this._slot);
		this._eventHandler.handleEvent(event);
	}
}

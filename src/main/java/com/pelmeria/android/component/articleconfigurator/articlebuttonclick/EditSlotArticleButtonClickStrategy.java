/*
 * Turns any click into an EditConfigArticleSlotEvent for the slot fixed when the strategy is
 * created, and sends it to the stored handler. The context, article and position arguments are
 * ignored. That is why EditSlotArticleButton can pass nulls.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticleSlotEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;

public class EditSlotArticleButtonClickStrategy extends ArticleButtonClickStrategy
{
	private static final boolean LOG_DEBUG = false;

	private EventHandler _eventHandler;
	private ConfigArticlePositionSlot _slot;

	public EditSlotArticleButtonClickStrategy(EventHandler eventHandler, ConfigArticlePositionSlot slot)
	{
		this._eventHandler = eventHandler;
		// One strategy instance is bound to one slot, so each slot's button needs its own
		// instance.
		this._slot = slot;
	}

	@Override
	public void onClick(Context context, Article article, Position position)
	{
		EditConfigArticleSlotEvent event = new EditConfigArticleSlotEvent(this._slot);
		this._eventHandler.handleEvent(event);
	}
}

/*
 * Turns a click into an OpenQuantityDialogEvent for the clicked position and sends it to the
 * stored handler. The event carries the strategy's inherited track context, so dialogs opened by
 * OpenQuantityDialogEventHandler report under it. The article argument is ignored.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

public class EditConfigArticlePositionStrategy extends ArticleButtonClickStrategy
{
	private EventHandler _eventHandler;

	public EditConfigArticlePositionStrategy(Context context, EventHandler eventHandler)
	{
		this._eventHandler = eventHandler;
	}

	@Override
	public void onClick(Context context, Article article, Position position)
	{
		OpenQuantityDialogEvent event = new OpenQuantityDialogEvent(position);
		// Without this, the handler would pass no track context from this click to the dialog it
		// opens.
		event.setTrackContext(this._trackContext);
		this._eventHandler.handleEvent(event);
	}
}

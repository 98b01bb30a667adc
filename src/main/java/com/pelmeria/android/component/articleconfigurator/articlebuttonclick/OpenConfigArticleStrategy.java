/*
 * Turns a click into an OpenConfigArticleEvent for the clicked article, with the strategy's
 * inherited track context, and sends it to the stored handler. The position argument is ignored.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.user.position.Position;

public class OpenConfigArticleStrategy extends ArticleButtonClickStrategy
{
	private EventHandler _eventHandler;

	public OpenConfigArticleStrategy(EventHandler eventHandler)
	{
		this._eventHandler = eventHandler;
	}

	@Override
	public void onClick(Context context, Article article, Position position)
	{
		// The article must be a ConfigArticle; any other Article subtype throws a
		// ClassCastException here before any event is sent.
		OpenConfigArticleEvent event = new OpenConfigArticleEvent((ConfigArticle) article);
		// Lets whatever opens the configurator report under the same tracking context as this
		// click.
		event.setTrackContext(this._trackContext);
		this._eventHandler.handleEvent(event);
	}
}

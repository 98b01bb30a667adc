/*
 * Interface of the article configurator, which the component factory supplies. A caller passes the
 * activity and event handler through init, then the article and its position, and then a tracking
 * context.
 */
package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lets the user fill the slots of a configurable article; a null position starts a new configuration.
 */
@ProductId
public interface ArticleConfigurationViewController {
	/**
	 * The event handler receives the configurator's events.
	 */
	void init(ActivityBase activity, EventHandler eventHandler);

	/**
	 * The observable supplies the article whose slots are filled; a null position starts a new
	 * configuration.
	 */
	void setConfigArticle(Article.Observable articleObservable, ConfigArticlePosition position);

	/**
	 * The context goes into the configurator's tracking.
	 */
	void setTrackContext(TrackContext trackContext);
}

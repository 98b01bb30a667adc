/*
 * Adds the article to the basket without a dialog, using the source position's quantity or one
 * quantity step. It confirms with a toast and a tracking event.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;

public class AddToBasketStrategy extends ArticleButtonClickStrategy
{
	public void onClick(Context context, Article article, Position sourcePosition)
	{
		App app = App.getInstance();
		int step = article.getQuantityStep();
		int quantity = sourcePosition != null ? sourcePosition.getQuantity() : step;
		
		// `quantity` now holds the count returned by `ListUtil.addToBasket`, which the toast
		// shows.
		quantity = ListUtil.addToBasket(article, quantity);
		
		// A result of zero or less skips the toast and tracking.
		if(quantity > 0)
		{
			showAddedToBasketToast(context, quantity);
			app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToBasket, article.getArticleId(), 1);
		}
	}
}

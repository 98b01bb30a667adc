/*
 * Copies the given list position into the basket, then confirms and tracks the copy when an
 * article is known.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;

public class CopyPositionToBasketStrategy extends ArticleButtonClickStrategy
{
	public void onClick(Context context, Article article, Position sourcePosition)
	{
		App app = App.getInstance();
		
		// The copy runs before and regardless of the article check, so `sourcePosition` is the
		// input that matters here.
		ListUtil.copyToBasket(sourcePosition);
		
		if(article != null)
		{
			Ident32 id = article.getArticleId();
			
			// Passing 0 selects the plain added-to-basket message without a number.
			showAddedToBasketToast(context, 0);
			app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToBasket, id, Integer.valueOf(1));
		}
	}
}

/*
 * Handles a click by adding the article to the basket directly until its basket quantity reaches
 * `_directAddLimit` quantity steps. From that point the click opens the edit dialog for the
 * existing basket position instead.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.utils.componentfactory.Factory;

public class AddOrEditPositionStrategy extends ArticleButtonClickStrategy
{
	/**
	 * Counted in quantity steps, not units.
	 */
	protected int _directAddLimit;
	
	public AddOrEditPositionStrategy(int directAddLimit)
	{
		_directAddLimit = directAddLimit;
	}
	
	public void onClick(Context context, Article article, Position sourcePosition)
	{
		App app = App.getInstance();
		Ident32 article32 = article.getArticleId();
		int step = article.getQuantityStep();
		Position position = app.getBasket().getPosition(article32);
		int quantity = position != null ? position.getQuantity() : 0;
		
		// Example: limit 3 and step 2 give a threshold of 6, so a basket quantity of 4 adds more
		// and 6 opens the dialog; with limit 0 and no basket position the null check still sends
		// the click to the add branch.
		if(position != null && quantity >= _directAddLimit*step)
		{
			PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
			dialogFactory.showPositionEditDialog(context, position, _trackCategory, _trackContext, null);
		}
		else
		{
			// A source position supplies the amount to add; otherwise one step is added.
			int quantityToAdd = sourcePosition != null ? sourcePosition.getQuantity() : step;
			int updatedQuantity = ListUtil.addToBasket(article, quantityToAdd);
			
			// Only a positive result from `ListUtil.addToBasket` triggers the toast and a tracking
			// event with count 1.
			if(updatedQuantity > 0)
			{
				showAddedToBasketToast(context, updatedQuantity);
				app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.ExportToBasket, article.getArticleId(), 1);
			}
		}
	}
}

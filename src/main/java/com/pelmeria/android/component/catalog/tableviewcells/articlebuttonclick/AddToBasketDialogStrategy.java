/*
 * Opens a quantity dialog for the clicked article, or a notice when the per-order maximum leaves
 * less than one quantity step. An existing basket position gets the edit dialog, and a missing one
 * gets the add dialog.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

public class AddToBasketDialogStrategy extends ArticleButtonClickStrategy
{
	public void onClick(Context context, Article article, Position sourcePosition)
	{
		int availableQuantity = ListUtil.availableQuantityBeforeMaxPerOrderReached(article);
		
		// Example: step 5 with 3 units left before the maximum shows the max-per-order notice, not
		// a dialog.
		if(availableQuantity >= article.getQuantityStep())
		{
			// -1 is passed on when there is no source position.
			int sourceQuantity = sourcePosition != null ? sourcePosition.getQuantity() : -1;
			PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
			App app = App.getInstance();
			// When several positions per reference are allowed, the basket is not searched, so the
			// add dialog always opens.
			Position existingPosition = app.getAddQuantityStrategy().hasMultiplePositionsPerReference() ? null : app.getBasket().getPosition(article.getArticleId());
			
			if(existingPosition != null)
			{
				dialogFactory.showPositionEditDialog(context, existingPosition, _trackCategory, _trackContext, null);
			}
			else
			{
				dialogFactory.showAddToBasketDialog(context, article, sourceQuantity, _trackCategory, _trackContext, null);
			}
		}
		else
		{
			showMaxPerOrderReachedDialog(context);
		}
	}
}

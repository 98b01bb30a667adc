/*
 * Handles a click that copies a configured article position into the basket. First it checks the
 * position's remaining per-order allowance against the article's quantity step. If there is room,
 * it shows the copy-to-basket dialog with the inherited tracking category and context. When the
 * user confirms, it raises a close event through the stored handler and shows an added-to-basket
 * toast. Otherwise it shows the max-per-order dialog.
 */
package com.pelmeria.android.component.articleconfigurator.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionEditedListener;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

public class CopyConfigArticlePositionToBasketDialogStrategy extends ArticleButtonClickStrategy
{
	private EventHandler _eventHandler;

	public CopyConfigArticlePositionToBasketDialogStrategy(EventHandler eventHandler)
	{
		this._eventHandler = eventHandler;
	}

	@Override
	public void onClick(final Context context, Article article, Position position)
	{
		// A basket quantity of zero is passed, so the remaining allowance is worked out for the
		// position alone.
		int maxPerOrderRemaining = position.maximumPerOrderRemainingWithBasketPositionQuantity(0);

		// The comparison is strict: with 6 remaining and a step of 2 the dialog opens, but with 2
		// remaining and a step of 2 the limit dialog is shown.
		if (maxPerOrderRemaining > article.getQuantityStep())
		{
			Factory.instance.create(PositionDialogFactory.class, context)
							.showCopyToBasketDialog(context, position, _trackCategory, _trackContext, new PositionEditedListener()
							{
								@Override
								public void onPositionEdited(Position position)
								{
									// Closing goes through the handler given at construction, so
									// whichever handler that is decides how the configurator
									// closes.
									CloseConfigArticleEvent event = new CloseConfigArticleEvent();
									CopyConfigArticlePositionToBasketDialogStrategy.this._eventHandler.handleEvent(event);

									// Uses the quantity of the position passed to the callback,
									// which shadows the outer parameter, so the toast shows the
									// quantity the user actually confirmed.
									showAddedToBasketToast(context, position.getQuantity());
								}
							});
		}
		else
		{
			showMaxPerOrderReachedDialog(context);
		}
	}
}

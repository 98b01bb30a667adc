/*
 * Turns an OpenQuantityDialogEvent into one of three position dialogs and passes every other event
 * up to a parent handler. The choice depends on whether the basket already holds a position with
 * the event position's id and, if so, whether that position differs from its original model. The
 * handler also registers itself as the dialogs' PositionEditedListener, so a finished edit comes
 * back through onPositionEdited. That callback raises a CloseConfigArticleEvent through the same
 * dispatch, which reaches the parent.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.component.articleconfigurator.event.CloseConfigArticleEvent;
import com.pelmeria.android.component.articleconfigurator.event.OpenQuantityDialogEvent;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionEditedListener;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class OpenQuantityDialogEventHandler implements EventHandler, PositionEditedListener {
	/**
	 * Receives every event that is not an OpenQuantityDialogEvent, including the close event
	 * raised after an edit.
	 */
	private EventHandler _parentEventHandler;
	private Context _context;

	public OpenQuantityDialogEventHandler(Context context, EventHandler parentEventHandler) {
		_context = context;
		_parentEventHandler = parentEventHandler;
	}

	@Override
	public boolean handleEvent(Event event) {
		// Only quantity-dialog events are handled here, and the parent's result is returned
		// unchanged for everything else.
		if (event instanceof OpenQuantityDialogEvent) {
			return handleOpenQuantityDialogEvent((OpenQuantityDialogEvent) event);
		} else {
			return _parentEventHandler.handleEvent(event);
		}
	}

	@Override
	public void onPositionEdited(Position editedPosition) {
		// Routed through handleEvent rather than straight to the parent, but since it is not an
		// OpenQuantityDialogEvent it ends up at the parent all the same.
		handleEvent(new CloseConfigArticleEvent());
	}

	public Context getContext() {
		return _context;
	}

	private boolean handleOpenQuantityDialogEvent(OpenQuantityDialogEvent event) {
		final Basket basket = App.getInstance().getBasket();
		Position updatedPosition = event.getPosition();
		PositionDialogFactory positionDialogFactory = Factory.instance.create(PositionDialogFactory.class, getContext());

		final TrackContext trackContext = event.getTrackContext();

		// Membership is decided by id alone, so a basket position with the same id counts as
		// present even if its contents differ.
		boolean positionIsInBasket = basket.getPosition(updatedPosition.getId()) != null;
		if (positionIsInBasket) {
			Position originalPosition = (Position) updatedPosition.getOriginalModel();
			// A missing original snapshot counts as changed: with originalModel null, the
			// add-or-replace dialog is shown instead of the plain edit dialog.
			boolean positionItemsWereChanged = originalPosition == null || updatedPosition.isEquivalent(originalPosition) == false;
			if (positionItemsWereChanged) {
				positionDialogFactory.showPositionAddOrReplaceDialog(getContext(), updatedPosition, DefaultTrackCategory.ArticleConfigurator, trackContext, this);
			} else {
				positionDialogFactory.showPositionEditDialog(getContext(), updatedPosition, DefaultTrackCategory.ArticleConfigurator, trackContext, this);
			}
		} else {
			// we have to copy/restore the configArticle to the basket
			positionDialogFactory.showCopyToBasketDialog(getContext(), updatedPosition, DefaultTrackCategory.ArticleConfigurator, trackContext, this);
		}
		// The event counts as consumed once a dialog is shown, before the user has answered it.
		return true;
	}
}

/*
 * Food service product for PositionDialogFactory. The add dialog creates a new position and, for a
 * standard article, preselects the first article unit before showing an
 * FSPositionAddViewController. The edit dialog works on a copy of the given position inside an
 * FSPositionEditViewController. Both pass on tracking info and the edited listener before showing
 * the dialog.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.positionedit.DefaultPositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionAddViewController;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.component.common.positionedit.PositionEditViewController;
import com.pelmeria.android.component.common.positionedit.PositionEditedListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.resources.FSArticleFields;
import com.pelmeria.foodservice.resources.FSPositionFields;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows the food service dialogs for adding and editing positions.
 */
@Product(path = "commerce/foodservice",
        productId = PositionDialogFactory.class)
public class FSPositionDialogFactory
        extends DefaultPositionDialogFactory {

    @Override
    public void showAddToBasketDialog(@NonNull Context context, @NonNull Article article, int quantity, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener) {
        // A quantity of -1 means "use the article's quantity step": with a step of 6, -1 gives a
        // position of 6, while an explicit 3 gives 3.
        Position position = new DefaultPositionFactory().createArticlePosition(article, quantity == -1?article.getQuantityStep():quantity);
        if (article instanceof StandardArticle) {
            StandardArticle standardArticle = (StandardArticle) article;
            // Both casts expect the food service field types; other types throw
            // ClassCastException.
            FSPositionFields positionFields = (FSPositionFields) position.getFields();
            FSArticleFields articleFields = (FSArticleFields) standardArticle.getFields();
            Ident32[] articleUnits = articleFields.getArticleUnits();

            // Select first Article unit
            if (articleUnits.length > 0) {
                // With units [u1, u2] the position starts on u1, so the unit row opens with u1
                // marked instead of selecting a unit itself. An empty array leaves the unit id
                // unset.
                Ident32 firstArticleUnitId = articleUnits[0];
                positionFields.setUnitId(firstArticleUnitId);
            }
        }
        PositionAddViewController viewController = new FSPositionAddViewController(position);
        // Tracking info and the listener are set before the dialog is shown.
        viewController.setTrackInfo(trackCategory, trackContext);
        viewController.setPositionEditedListener(positionEditedListener);
        this.showAsDialog(context, viewController);
    }

    @Override
    public void showPositionEditDialog(@NonNull Context context, @NonNull Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener) {
        // Edit a copy of the position
        position = position.copyForEditing();
        // The controller edits only the copy made above.
        PositionEditViewController viewController = new FSPositionEditViewController(position);
        viewController.setTrackInfo(trackCategory, trackContext);
        viewController.setPositionEditedListener(positionEditedListener);
        this.showAsDialog(context, viewController);
    }
}

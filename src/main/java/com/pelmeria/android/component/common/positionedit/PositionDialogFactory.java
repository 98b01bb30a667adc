/*
 * Four dialogs built on either an article or an existing position. Each is given the Android
 * context, the analytics category and context to track under, and the listener that receives the
 * resulting position. Only the add-to-basket dialog takes a starting quantity.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Shows the dialogs that add a position to the basket or edit one; the listener hears of the result.
 */
@ProductId
public interface PositionDialogFactory {
    /** A quantity of -1 starts with the article's quantity step. */
    void showAddToBasketDialog(Context context, Article article, int quantity, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener);

    /**
     * Works from an existing position rather than an article, with the same tracking and listener
     * parameters as the add dialog.
     */
    void showCopyToBasketDialog(Context context, Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener);

    void showPositionAddOrReplaceDialog(Context context, Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener);

    /**
     * Edits the given position; the edited result reaches positionEditedListener.
     */
    void showPositionEditDialog(Context context, Position position, TrackCategory trackCategory, TrackContext trackContext, PositionEditedListener positionEditedListener);
}

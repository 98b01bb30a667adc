/*
 * Holds what one article row in a list needs. That is the article id to load, plus the analytics
 * category and context handed on to the cell factory for tracking. Events such as the open-article
 * event are attached through the EventsItemModel base.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.EventsItemModel;

public class ArticleIdItemModel extends EventsItemModel {
    @NonNull
    public final Ident32 articleId;
    @NonNull
    public final TrackContext trackContext;
    @NonNull
    public final TrackCategory trackCategory;
    public ArticleIdItemModel(@NonNull Ident32 articleId, @NonNull TrackCategory category, @NonNull TrackContext trackContext) {
        this.articleId = articleId;
        this.trackContext = trackContext;
        this.trackCategory = category;
        // Tags the model with the ArticleItem product id, so the item component registered for
        // that id renders this row.
        setProductId(ArticleItem.class);
    }
}

/*
 * Expands an articles page cell into flat list item models. An optional header comes first,
 * followed by one row per article id. Each row is given an open-article event carrying the
 * tracking context, so tapping it opens that article.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.page.ArticlesCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = ArticlesCellTransformer.class)
public class DefaultArticlesCellTransformer implements ArticlesCellTransformer {
    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> items, TrackCategory trackCategory, TrackContext trackContext) {
        // The cast requires the cell to be an ArticlesCell. Any other Cell type throws
        // ClassCastException.
        ArticlesCell articlesCell = (ArticlesCell) cell;

        String title = articlesCell.getTitle();
        // A null or empty title adds no header, so the list begins directly with the article rows.
        if (!TextUtils.isEmpty(title)) {
            items.add(new ArticlesCellHeaderItemModel(title, R.drawable.ic_arrow_down));
        }

        // One row is added per id, in the cell's order. For example, a titled cell with three ids
        // appends four models: the header, then three rows.
        for (Ident32 id : articlesCell.getArticleIds()) {
            ArticleIdItemModel model = new ArticleIdItemModel(id, trackCategory, trackContext);
            // The event is built from the id alone, so no article is loaded while the list is
            // being transformed.
            OpenArticleEvent event = new OpenArticleEvent(id);
            event.setTrackContext(trackContext);

            model.addEvent(event);
            items.add(model);
        }
    }
}

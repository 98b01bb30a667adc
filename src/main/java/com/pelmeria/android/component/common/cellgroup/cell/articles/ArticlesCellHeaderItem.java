/*
 * The item interface that renders the optional header row above an article list.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticlesCellHeaderItem extends Item<ArticlesCellHeaderItemModel> {
}

/*
 * The item interface that renders an ArticleIdItemModel row, resolved through its product id.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleItem extends Item<ArticleIdItemModel> {
}

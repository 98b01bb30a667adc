/*
 * Item interface that renders an ArticleDetailImageModel, marked as a factory product id.
 */
package com.pelmeria.android.component.catalog.articledetail.item.image;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticleDetailImageItem extends Item<ArticleDetailImageModel> {
}

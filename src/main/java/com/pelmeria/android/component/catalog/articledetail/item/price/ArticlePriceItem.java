/*
 * Declares the list item type that renders a PriceModel, used as the product id for price models.
 */
package com.pelmeria.android.component.catalog.articledetail.item.price;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ArticlePriceItem extends Item<PriceModel> {
}

/*
 * Product id for the list item that renders one AvailabilitySectionItemModel.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.section;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilitySectionItem extends Item<AvailabilitySectionItemModel>
{

}

/*
 * Product identifier that HTML item models name, so the factory builds an HTML cell view for them.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HtmlCellItem extends Item<HtmlCellItemModel> {
}

/*
 * Marker item type that ties banner item models to the banner cell view registered under it.
 */
package com.pelmeria.android.component.common.cellgroup.cell.banner;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface BannerCellItem extends Item<BannerCellItemModel> {
}

/*
 * Factory product id for the item that displays a TotalModel.
 */
package com.pelmeria.android.component.common.item.total;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TotalItem extends Item<TotalModel> {
}

package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product key of the view that LastSyncedItemModel points to.
 */
@ProductId
public interface LastSyncedItem extends Item<LastSyncedItemModel>, ComponentAssembly {}

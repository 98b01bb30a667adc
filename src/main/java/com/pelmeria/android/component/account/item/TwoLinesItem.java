package com.pelmeria.android.component.account.item;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product key of the view that TwoLinesItemModel points to.
 */
@ProductId
public interface TwoLinesItem extends Item<TwoLinesItemModel>, ComponentAssembly {}

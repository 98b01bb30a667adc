/*
 * Product id under which the factory builds cells for ShoppingListItemModel rows;
 * DefaultShoppingListItem provides it.
 */
package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ShoppingListItem extends Item<ShoppingListItemModel>, ComponentAssembly {}

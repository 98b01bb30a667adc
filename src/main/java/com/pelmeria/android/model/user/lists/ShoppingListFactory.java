/*
 * Component contract for creating a named shopping list, optionally seeded with positions;
 * DefaultShoppingListFactory registers itself as its product.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface ShoppingListFactory {
    ShoppingList createShoppingList(String listName, List<Position> positions);
}

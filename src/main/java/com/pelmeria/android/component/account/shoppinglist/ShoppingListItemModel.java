/*
 * Wraps one ShoppingList as a row model for the list UI and orders rows by list name.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class ShoppingListItemModel extends ItemModelBase
                                implements Comparable<ShoppingListItemModel> {

    @NonNull
    private ShoppingList _shoppingList;

    public ShoppingListItemModel(@NonNull ShoppingList shoppingList) {
        _shoppingList = shoppingList;
        // The product id tells the list UI to build a ShoppingListItem cell for this row.
        setProductId(ShoppingListItem.class);
    }

    @Override
    public int compareTo(@NonNull ShoppingListItemModel another) {
        String name1 = getShoppingList().getName();
        String name2 = another.getShoppingList().getName();
        // String.compareTo compares UTF-16 code units case-sensitively, so "Zoo" sorts before
        // "apple"; a null name throws NullPointerException.
        return name1.compareTo(name2);
    }

    @NonNull
    public ShoppingList getShoppingList() {
        return _shoppingList;
    }
}

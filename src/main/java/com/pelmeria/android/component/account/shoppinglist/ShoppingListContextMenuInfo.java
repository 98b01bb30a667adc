/*
 * Carries the long-pressed shopping list inside the context menu, from building the menu to
 * handling the clicked item.
 */
package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;

public class ShoppingListContextMenuInfo implements ContextMenu.ContextMenuInfo {

    private ShoppingList shoppingList;

    public ShoppingListContextMenuInfo(ShoppingList shoppingList) {
        this.shoppingList = shoppingList;
    }

    public ShoppingList getShoppingList() {
        return shoppingList;
    }
}

/*
 * Contract for the component that holds the user's shopping lists: lookup by id, creation from
 * positions, deletion of all lists, and observers that are given the complete list set when it
 * changes.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface ShoppingListManager
{
    //---------- Interface ---------------------------------------------------------------------------------------------

    void                addObserver(Observer observer, boolean supplyCurrentData);
    ShoppingList        createShoppingList(String userReadableName, List<Position> positions);
    void                deleteAll();
    ShoppingList        getList(Ident shoppingListId);
    List<ShoppingList>  getLists();
    void                removeObserver(Observer observer);


    //---------- Observer ----------------------------------------------------------------------------------------------

    interface Observer
    {
        /**
         * In DefaultShoppingListManager this receives the whole current list set each time, not
         * just what changed.
         */
        void onListsUpdated(List<ShoppingList> shoppingLists);
    }

}

/*
 * Orders shopping lists by name, ignoring case; if either list or either name is null, the pair
 * compares as equal.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ShoppingListComparator.class)
public class ShoppingListNameComparator implements ShoppingListComparator
{
    @Override
    public int compare(ShoppingList list1, ShoppingList list2)
    {
        if (list1 == null || list2 == null)
            return 0;

        String name1 = list1.getName();
        String name2 = list2.getName();
        if (name1 == null || name2 == null)
            return 0;

        // Example: "apples" sorts before "Bread", because case is folded before comparing.
        return name1.compareToIgnoreCase(name2);
    }
}

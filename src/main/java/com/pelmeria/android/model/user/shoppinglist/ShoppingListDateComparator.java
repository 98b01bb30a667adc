/*
 * Orders shopping lists by date, newest first; if either list or either date is null, the pair
 * compares as equal.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.resources.time.DateTime;

public class ShoppingListDateComparator implements ShoppingListComparator
{
    @Override
    public int compare(ShoppingList list1, ShoppingList list2)
    {
        if (list1 == null || list2 == null)
            return 0;

        DateTime date1 = list1.getDate();
        DateTime date2 = list2.getDate();
        if (date1 == null || date2 == null)
            return 0;

        // Calling date2.compareTo(date1) instead of date1.compareTo(date2) reverses the natural
        // order.
        return date2.compareTo(date1);      // newest first
    }
}

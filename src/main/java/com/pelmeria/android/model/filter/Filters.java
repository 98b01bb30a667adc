/*
 * Static helpers that apply a Filter to a list without changing the source list.
 */
package com.pelmeria.android.model.filter;

import java.util.ArrayList;
import java.util.List;

public class Filters {

    /**
     * Returns a new list of the items the filter matches, in source order.
     */
    public static <T> List<T> filter(List<T> items, Filter<T> filter) {
        // A fresh ArrayList on every call; an empty input gives an empty list that can be
        // modified.
        List<T> filteredItems = new ArrayList<>();
        for (T item : items) {
            if (filter.matches(item)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }
}

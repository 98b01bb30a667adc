/*
 * Keeps a source list and a derived list of the items that pass the current filter. Each call to
 * setItems or setFilter rebuilds the derived list, so changes made to the source list later only
 * show up after one of these setters runs again. A null filter lets every item through.
 */
package com.pelmeria.android.model.filter;

import java.util.ArrayList;
import java.util.List;

public class FilteredList<T> {

    private List<T> _items;
    private List<T> _filteredItems;
    private Filter<T> _filter;

    public FilteredList(List<T> items) {
        setItems(items);
    }

    public FilteredList() {
        setItems(new ArrayList<>());
    }

    public List<T> getItems() {
        return _filteredItems;
    }

    public void setFilter(Filter<T> filter) {
        _filter = filter;
        applyFilter();
    }

    public void setItems(List<T> items) {
        if (items == null)
            throw new IllegalArgumentException("items must not be null");

        _items = items;

        applyFilter();
    }

    /**
     * Builds a new list instead of clearing the old one, so a list returned earlier by getItems
     * keeps its contents.
     */
    private void applyFilter() {
        List<T> filteredItems = new ArrayList<>();

        for (T item : _items) {
            if (_filter == null || _filter.matches(item)) {
                filteredItems.add(item);
            }
        }

        _filteredItems = filteredItems;
    }
}

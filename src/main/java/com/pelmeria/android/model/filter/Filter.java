/*
 * The predicate used by Filters.filter, where true keeps the item.
 */
package com.pelmeria.android.model.filter;

/**
 * Decides whether an item stays in a filtered list.
 */
public interface Filter<T> {
    boolean matches(T item);
}

/*
 * Sort settings for attribute search results.
 */
package com.pelmeria.android.component.search.attribute.model.sort;

/**
 * Says by which attribute search results are sorted, in which direction, and whether the search
 * text is used as sort prefix.
 */
public interface AttributeSearchSortStrategy {
    int getAttributeId();

    boolean isAscending();

    /**
     * Decided per search text, so a prefix can apply to some queries only.
     */
    boolean useSortPrefix(String searchText);
}

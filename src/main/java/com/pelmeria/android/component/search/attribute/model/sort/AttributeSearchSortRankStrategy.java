/*
 * Sort strategy that always sorts ascending on the fixed attribute id 4096 and never applies a
 * sort prefix, whatever the search text.
 */
package com.pelmeria.android.component.search.attribute.model.sort;

public class AttributeSearchSortRankStrategy implements ArticleAttributeSearchSortStrategy {

    @Override
    public int getAttributeId() {
        return 4096;
    }

    @Override
    public boolean isAscending() {
        return true;
    }

    @Override
    public boolean useSortPrefix(String searchText) {
        return false;
    }
}

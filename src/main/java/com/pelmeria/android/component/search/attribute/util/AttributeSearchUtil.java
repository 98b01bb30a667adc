/*
 * Configures key collection on an attribute search query from a sort strategy, choosing for each
 * searched string between a call that passes the string and a call that passes the sort direction.
 */
package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;

public class AttributeSearchUtil {
	public static void collectKeys(String _searchedString, int _itemsPerPage, AttributeSearchQuery _query, AttributeSearchSortStrategy _searchSortStrategy) {		
		// A page size of zero or less leaves the query untouched.
		if (_itemsPerPage > 0) {
			if (_searchSortStrategy.useSortPrefix(_searchedString)) {
				_query.setCollectKeys(_itemsPerPage, _searchSortStrategy.getAttributeId(), _searchedString);
			} else {
				_query.setCollectKeys(_itemsPerPage, _searchSortStrategy.getAttributeId(), _searchSortStrategy.isAscending());
			}
		}
	}
}

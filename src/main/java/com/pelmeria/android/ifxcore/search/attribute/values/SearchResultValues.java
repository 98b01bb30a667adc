package com.pelmeria.android.ifxcore.search.attribute.values;

import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;

/**
 * Values described by the results of another attribute search query rather than by literal values.
 */
public class SearchResultValues implements AttributeValues {
	private AttributeSearchQuery _query;

	/**
	 * Creates instance.
	 * @param query the query
	 */
	public SearchResultValues(AttributeSearchQuery query) {
		super();
		_query = query;
	}

	/**
	 * Returns the search query
	 * @return the query
	 */
	public AttributeSearchQuery getQuery() {
		return _query;
	}

	@Override
	public String toString() {
		return "SearchResultValues [query=" + _query + "]";
	}

	/**
	 * Returns the attribute values type.
	 * @return the type
	 */
	@Override
	public int getType() {
		// Type code 3 identifies values taken from a query's results.
		return 3;
	}
}

/*
 * Search strategy that passes every call on to the engine given by setSearchEngine.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.utils.componentfactory.Product;

@Product(
	path="commerce",
	productId=SearchStrategy.class
)
public class DefaultSearchStrategy implements SearchStrategy {

	/**
	 * Starts as null, so setSearchEngine must be called before search or stopSearch.
	 */
	private SearchEngine _searchEngine;

	@Override
	public void stopSearch() {
		_searchEngine.stopSearch();
	}

	@Override
	public void search(String query, SearchEngine.SearchEngineResultListener listener) {
		_searchEngine.search(query, listener);
	}

	@Override
	public void setSearchEngine(SearchEngine searchEngine) {
		_searchEngine = searchEngine;
	}
}

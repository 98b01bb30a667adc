/*
 * Search backend contract: search and searchMatch report their result through the listener they
 * are given, and stopSearch ends a search.
 */
package com.pelmeria.android.component.search;

public interface SearchEngine {
	interface SearchEngineResultListener {
		void onSearchResultsAvailable(SearchResult searchResult);
	}

	void stopSearch();
	void search(String query, SearchEngineResultListener resultListener);
	void searchMatch(String query, SearchEngineResultListener resultListener);
}

/*
 * Factory product that runs searches through the search engine set by setSearchEngine.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SearchStrategy {

	void stopSearch();
	void search(String query, SearchEngine.SearchEngineResultListener resultListener);
	void setSearchEngine(SearchEngine searchEngine);
}

/*
 * Runs catalog page searches on a background task against a PaperCatalogSearchIndex and hands the
 * matching page indices to the listener given to the constructor. Each search call builds a new
 * task and stores the query. If the index is already loaded, the task runs at once. Otherwise the
 * engine, which registered for the index-available notice in its constructor, starts the pending
 * task with the stored query when that notice arrives. Results are wrapped in a SearchResult under
 * PAGE_RESOURCE_ID.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.support.annotation.Nullable;

import com.pelmeria.android.common.AsyncTask;
import com.pelmeria.android.component.search.SearchEngine;
import com.pelmeria.android.component.search.SearchResult;

import java.util.List;

/**
 * Uses a {@link PaperCatalogSearchIndex} to find matching pages.
 * 
 */
public class PaperCatalogSearchEngine implements SearchEngine, OnSearchIndexAvailableListener {
	
	/**
	 * The key under which page indices are stored in the SearchResult; the view controller reads
	 * results back with this same key.
	 */
	public static int PAGE_RESOURCE_ID = 3000;
	
	private boolean _cancelled;
	private String _query;
	private PaperCatalogSearchIndex _searchIndex;
	private SearchEngineResultListener _listener;
	private AsyncTask<String, Void, int[]> _searchTask;
	
	public PaperCatalogSearchEngine(PaperCatalogSearchIndex searchIndex, SearchEngineResultListener listener) {
		_searchIndex = searchIndex;
		_listener = listener;
		// Registering here lets a search requested before the index has loaded run once the index
		// reports it is available.
		searchIndex.addOnSearchIndexAvailableListener(this);
	}

	@Override
	public void onSearchIndexAvailable() {
		// After stopSearch, a task still waiting for the index is never started.
		if (!_cancelled) {
			// The field is null until search is first called and is set back to null once a task
			// delivers its result.
			if (_searchTask != null) {
				// TODO: allow for cancelable search
				_searchTask.execute(_query);
			}
		}
	}

	public void reset() {
		// Listeners treat the null result as "nothing to show"; the view controller ignores it and
		// keeps its current list.
		_query = null;
		if (_listener != null) {
			_listener.onSearchResultsAvailable(null);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmeria.android.component.search.SearchEngine#search(java.lang.String, com.pelmeria.android.component.search.SearchEngine.SearchEngineResultListener)
	 */
	@Override
	public synchronized void search(String query, SearchEngineResultListener listener) {
		// Each call replaces the field with a fresh task for this query.
		_searchTask = new AsyncTask<String, Void, int[]>() {
			@Override
			protected int[] doInBackground(String... query) throws Exception {
				// The index returns an empty list when it is not loaded or the query is empty. For
				// example, "Sofa" is lowercased, and if pages 2 and 7 contain it the list is [2,
				// 7].
				List<Integer> productIds = _searchIndex.search(query[0]);
				int idsArray[] = toIntArray(productIds);
				return idsArray;
			}

			@Override
			protected void onPostExecute(int[] ids) {
				SearchResult result = new SearchResult();
				result.addIds(PAGE_RESOURCE_ID, ids);
				_listener.onSearchResultsAvailable(result);
				// Clearing the field stops a later availability notice or stopSearch from acting
				// on a task that has already finished.
				_searchTask = null;
			}
		};
		
		// Kept so that onSearchIndexAvailable can run the waiting task with the same query.
		_query = query;
		// wait for the search task till the search index becomes available 
		if (_searchIndex.isSearchIndexAvailable()) {
			_searchTask.execute(query);
		}
	} 

	@Override
	public void searchMatch(String query, SearchEngineResultListener listener) {
		search(query, listener);
	} 
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmeria.android.component.search.SearchEngine#stopSearch()
	 */
	@Override
	public synchronized void stopSearch() {
		_cancelled = true;
		if (_searchTask != null) {
			_searchTask.cancel(true);
		}
	}
	
	/**
	 * Unboxes element by element, so [2, 7] becomes {2, 7}; a null list gives an empty array
	 * rather than null.
	 */
	private int[] toIntArray(@Nullable List<Integer> list) {
		if (list == null) {
			return new int[0];
		} else {
			int[] ints = new int[list.size()];
			for (int i = 0; i < ints.length; i++) {
				ints[i] = list.get(i);
			}
			return ints;
		}
	}
}

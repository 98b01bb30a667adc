/*
 * Answers pull gestures for text search from the search field's query.
 */
package com.pelmeria.android.component.search.plugin;

import android.support.v7.widget.SearchView;

import com.pelmeria.android.common.pulldown.PullDownListener;

public class DepartmentTextSearchPullDownListener implements PullDownListener {
	private SearchView _searchView;

	public DepartmentTextSearchPullDownListener(SearchView searchView) {
		_searchView = searchView;

	}

	@Override
	public boolean onPullUp() {
		CharSequence query = _searchView.getQuery();
		// Returns true for a null or zero-length query, and false once any text is present.
		// onPullDown always returns true.
		return query == null || query.length() <= 0;
	}

	@Override
	public boolean onPullDown() {
		return true;
	}
}

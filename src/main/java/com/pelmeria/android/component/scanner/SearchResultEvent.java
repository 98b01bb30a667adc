/*
 * Carries the query text and the search engine's result from BarcodeSearchHandler to the event
 * handler. Both fields are fixed at construction, and either may be null.
 */
package com.pelmeria.android.component.scanner;

import android.support.annotation.Nullable;

import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.event.Event;

public class SearchResultEvent implements Event {

    private final String _query;
    private final SearchResult _searchResult;

    /**
     * @param query the query to which this result belongs
     * @param searchResult the result
     */
    public SearchResultEvent(@Nullable final String query, @Nullable final SearchResult searchResult) {
        _query = query;
        _searchResult = searchResult;
    }

    @Nullable
    public SearchResult getSearchResult() {
        return _searchResult;
    }

    @Nullable
    public String getQuery() {
        return _query;
    }
}

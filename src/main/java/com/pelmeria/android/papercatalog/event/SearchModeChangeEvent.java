/*
 * Event announcing the SearchMode to switch to; the mode is set once in the constructor and may be
 * null.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.component.search.SearchMode;

public class SearchModeChangeEvent implements Event {

    private SearchMode _searchMode;

    public SearchModeChangeEvent(SearchMode searchMode) {
        _searchMode = searchMode;
    }

    public SearchMode getSearchMode() {
        return _searchMode;
    }
}

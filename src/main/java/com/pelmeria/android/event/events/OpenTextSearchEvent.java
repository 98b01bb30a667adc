/*
 * Event carrying a search query and a TrackContext, both null after construction and filled only
 * through their setters.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenTextSearchEvent implements TrackableEvent {

    private String _searchQuery;

    private TrackContext _trackContext;

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * Lists the context first, unquoted, then the quoted query, so context C and query q give
     * OpenTextSearchEvent{_trackContext=C, _searchQuery='q'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OpenTextSearchEvent{");
        sb.append("_trackContext=").append(_trackContext);
        sb.append(", _searchQuery='").append(_searchQuery).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getSearchQuery() {
        return _searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        _searchQuery = searchQuery;
    }

}

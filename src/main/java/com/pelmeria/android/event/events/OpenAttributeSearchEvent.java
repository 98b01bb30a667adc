/*
 * Event holding a Department and search text, both fixed in the constructor, plus a TrackContext
 * set afterwards. Nothing here checks the arguments for null, and the context stays null until
 * setTrackContext runs.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

public class OpenAttributeSearchEvent implements TrackableEvent {

    private final Department _department;

    private final String _searchText;

    private TrackContext _trackContext;

    public OpenAttributeSearchEvent(Department department, String searchText) {
        _department = department;
        _searchText = searchText;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }
    public Department getDepartment() {
        return _department;
    }

    public String getSearchText() {
        return _searchText;
    }
}

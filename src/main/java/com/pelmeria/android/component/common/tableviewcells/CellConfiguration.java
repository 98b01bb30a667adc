/*
 * Mutable bag of per-list cell settings: an integer mode, an integer list type, and the analytics
 * track category and context. CellFactoryBase holds one instance and routes its mode, list type
 * and tracking getters and setters through it.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public class CellConfiguration {

    //region model
    private int _mode;
    /**
     * Both ints start at 0 until a setter runs.
     */
    private int _listType;

    /**
     * Both tracking fields stay null until set; CellFactoryBase.setTrackInfo always sets them
     * together.
     */
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    //endregion

    public int getListType() {
        return _listType;
    }

    public int getMode() {
        return _mode;
    }

    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    public TrackContext getTrackContext() {
        return _trackContext;
    }

    public void setListType(int listType) {
        _listType = listType;
    }

    public void setMode(int mode) {
        _mode = mode;
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }
}

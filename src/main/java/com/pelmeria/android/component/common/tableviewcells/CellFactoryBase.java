/*
 * Gives cell factories a default of one view type, 0, and a layout type held in a field. Mode,
 * list type and tracking info are kept in a single CellConfiguration that getCellConfiguration
 * exposes. A subclass that produces more view types has to override getItemViewType,
 * getItemViewTypes and getViewTypeCount together, so every returned type is listed and the count
 * matches.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

public abstract class CellFactoryBase implements CellFactory {

    protected static final boolean LOG_DEBUG = false;

    //region classmember
    protected int _containerType = 0;
    /**
     * Returned by reference from getCellConfiguration, so changes made through that object show up
     * in getMode, getListType and the tracking getters here.
     */
    protected CellConfiguration _config = new CellConfiguration();
    //endregion

    @Override
    public CellConfiguration getCellConfiguration() {
        return _config;
    }

    //region item view types
    @Override
    public int getItemViewType(Object o) {
        return 0;
    }

    @Override
    public int[] getItemViewTypes() {
        // Must list every value getItemViewType can return; ContiguousViewTypeCellFactory
        // renumbers types by their position in this array.
        return new int[] { 0 };
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the length of getItemViewTypes.
        return 1;
    }
    //endregion

    //region property methods
    @Override
    public int getLayoutType() {
        // Unlike the other properties, the layout type is not stored in _config, so it is not part
        // of what getCellConfiguration exposes.
        return _containerType;
    }

    @Override
    public int getListType() {
        return _config.getListType();
    }

    @Override
    public int getMode() {
        return _config.getMode();
    }

    @Override
    public TrackCategory getTrackCategory() {
        return _config.getTrackCategory();
    }

    @Override
    public TrackContext getTrackContext() {
        return _config.getTrackContext();
    }

    @Override
    public boolean isEditMode() {
        // mode 1 is the edit mode
        return getMode() == 1;
    }

    @Override
    public void setLayoutType(int containerType) {
        _containerType = containerType;
    }

    @Override
    public void setListType(int listType) {
        _config.setListType(listType);
    }

    @Override
    public void setMode(int mode) {
        _config.setMode(mode);
    }

    @Override
    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _config.setTrackCategory(trackCategory);
        _config.setTrackContext(trackContext);
    }
    //endregion

}

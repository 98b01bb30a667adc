/*
 * Cell factory for lists. getItemViewType maps a model to an int view type, and createCell builds
 * a cell for that type, so the two must agree on the same set of ints. The getters and setters
 * hold layout type, list type, mode and tracking info that the cells consult.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Creates the cells of a list: one view type per kind of model, and the settings (layout type,
 * list type, mode, tracking) the cells read.
 */
public interface CellFactory {

    /**
     * Takes one of the ints getItemViewType returns for a model.
     */
    Cell createCell(int viewType);

    CellConfiguration getCellConfiguration();

    int getItemViewType(Object model);

    int[] getItemViewTypes();

    /**
     * The number of distinct view types; an Android list adapter expects every type to be below
     * this count.
     */
    int getViewTypeCount();

    int getLayoutType();

    void setLayoutType(int layoutType);

    int getListType();

    void setListType(int listType);

    int getMode();

    void setMode(int mode);

    /**
     * True in edit mode (mode 1).
     */
    boolean isEditMode();

    TrackCategory getTrackCategory();

    TrackContext getTrackContext();

    void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext);
}

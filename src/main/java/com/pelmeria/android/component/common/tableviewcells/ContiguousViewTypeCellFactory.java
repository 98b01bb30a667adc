/*
 * Wraps another CellFactory and renumbers its raw view types to their index in the wrapped
 * factory's getItemViewTypes array. createCell translates the index back to the raw type. The
 * mapping is built on the first getItemViewType or createCell call and then cached, so the wrapped
 * factory's type list must not change afterwards. Mode, list type, layout, configuration and
 * tracking calls are passed unchanged to the wrapped factory.
 */
package com.pelmeria.android.component.common.tableviewcells;

import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

import org.apache.commons.lang.IntHashMap;

/**
 * {@link CellFactory CellFactory}s are giving out explicit item view types by item.
 * As those item view types are assumed to be contiguous in the general {@link com.pelmeria.android.component.common.tableviewcells.CellAdapter CellAdapter},
 * this class is a delegating impl ensuring to adhere to this assumption
 */
public class ContiguousViewTypeCellFactory implements CellFactory {

    private IntHashMap<Integer> _viewTypeMap; // raw --> contiguous
    /**
     * Indexed by contiguous type, it yields the raw type, the inverse of _viewTypeMap; for raw
     * types [5, 9] the map holds 5→0 and 9→1, and this array stays [5, 9].
     */
    private int[] _orgViewTypes;
    private CellFactory _cellFactory;

    public ContiguousViewTypeCellFactory(CellFactory cellFactory) {
        _cellFactory = cellFactory;
    }

    @Override
    public int getItemViewType(Object o) {
        int rawType = _cellFactory.getItemViewType(o);

        // The raw type must appear in the wrapped factory's getItemViewTypes; otherwise get
        // returns null and unboxing it throws a NullPointerException.
        return getViewTypeMap().get(rawType);
    }


    private void ensureViewTypesInitialized() {
        if (_viewTypeMap == null) {
            _viewTypeMap = new IntHashMap<>();
            _orgViewTypes = _cellFactory.getItemViewTypes();

            for (int i = 0; i < _orgViewTypes.length; i++) {
                // If a raw type is listed twice, the later index overwrites the earlier one.
                _viewTypeMap.put(_orgViewTypes[i], i);
            }
        }
    }

    private IntHashMap<Integer> getViewTypeMap() {

        ensureViewTypesInitialized();
        return _viewTypeMap;
    }

    /**
     * Ensure return contiguous view types [0, n)
     */
    @Override
    public int[] getItemViewTypes() {

        // The length comes from the wrapped factory's getViewTypeCount, not from _orgViewTypes, so
        // both must agree for these indices to be valid in createCell.
        int[] viewTypes = new int[getViewTypeCount()];
        for (int i = 0; i < viewTypes.length; i++) {
            viewTypes[i] = i;
        }
        return viewTypes;
    }

    @Override
    public int getViewTypeCount() {
        return _cellFactory.getViewTypeCount();
    }

    @Override
    public Cell createCell(int viewType) {
        ensureViewTypesInitialized();

        // viewType must lie in [0, number of raw types); with raw types [5, 9], viewType 1 creates
        // a cell for raw type 9.
        int rawType = _orgViewTypes[viewType];
        return _cellFactory.createCell(rawType);
    }

    @Override
    public int getLayoutType() {
        return _cellFactory.getLayoutType();
    }

    @Override
    public int getListType() {
        return _cellFactory.getListType();
    }

    @Override
    public int getMode() {
        return _cellFactory.getMode();
    }

    @Override
    public CellConfiguration getCellConfiguration() {
        return _cellFactory.getCellConfiguration();
    }

    @Override
    public TrackCategory getTrackCategory() {
        return _cellFactory.getTrackCategory();
    }


    @Override
    public TrackContext getTrackContext() {
        return _cellFactory.getTrackContext();
    }

    @Override
    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _cellFactory.setTrackInfo(trackCategory, trackContext);
    }


    @Override
    public boolean isEditMode() {
        return _cellFactory.isEditMode();
    }

    @Override
    public void setLayoutType(int layoutType) {
        _cellFactory.setLayoutType(layoutType);
    }

    @Override
    public void setListType(int listType) {
        _cellFactory.setListType(listType);
    }


    @Override
    public void setMode(int mode) {
        _cellFactory.setMode(mode);
    }
}

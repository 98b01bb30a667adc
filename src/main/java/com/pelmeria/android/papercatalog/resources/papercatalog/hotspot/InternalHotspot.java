package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/*
 * An internal hotspot represents a reference to an internal page in the same catalog.
 */
public class InternalHotspot extends Hotspot {
    
    /**
     * Target page inside the same catalog.
     */
    @SerializableField(position = 0, type = 6)
    private int _pageIndex;
    
    public int getPageIndex() {
        return _pageIndex;
    }

    @Override
    public int getType() {
        // Type 1 marks a link to a page in the same catalog.
        return 1;
    }

    @Override
    public String toString() {
        return "InternalHotspot{" +
        "_rectangleCoordinates=" + getRectangleCoordinates() +
                "_pageIndex=" + _pageIndex +
                '}';
    }

}

/*
 * The page width and height of a paper catalog, filled by the serializer from positions 0 and 1
 * and only read afterwards.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * The page size of a paper catalog, in the units of its hotspot coordinates.
 */
public class DisplayInfo {

    @SerializableField(position = 0, type = 6)
    private int _width;

    @SerializableField(position = 1, type = 6)
    private int _height;

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }

    @Override
    public String toString() {
        // Debug text; for example, a page 800 wide and 600 high gives DisplayInfo{_width=800,
        // _height=600}.
        return "DisplayInfo{_width=" + _width + ", _height=" + _height + '}';
    }
}

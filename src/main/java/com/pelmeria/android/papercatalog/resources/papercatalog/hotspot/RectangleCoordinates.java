/*
 * A hotspot's rectangle on a page, stored as four shorts (x, y, width and height at positions 0 to
 * 3), with getRect converting it to an Android Rect.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import android.graphics.Rect;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/*
 *  The rectangle a hotspot covers on a page of a catalog.
 */
public class RectangleCoordinates {

    @SerializableField(position = 3, type = 3)
    private short _height;

    @SerializableField(position = 0, type = 3)
    private short _positionX;
    
    @SerializableField(position = 1, type = 3)
    private short _positionY;
    
    @SerializableField(position = 2, type = 3)
    private short _width;
    

    public short getHeight() {
        return _height;
    }

    public short getPositionX() {
        return _positionX;
    }

    public short getPositionY() {
        return _positionY;
    }
    
    /**
     * Rect takes left, top, right and bottom, so the width and height are added to the origin, and
     * the short sums are computed as int; for example x 10, y 20, width 100 and height 50 give
     * Rect(10, 20, 110, 70).
     */
    public Rect getRect() {
        return new Rect(_positionX, _positionY, _positionX + _width, 
                _positionY + _height);
    }
    

    public short getWidth() {
        return _width;
    }

    @Override
    public String toString() {
        return "RectangleCoordinates{" +
                "_positionX=" + _positionX +
                ", _positionY=" + _positionY +
                ", _width=" + _width +
                ", _height=" + _height +
                '}';
    }
}

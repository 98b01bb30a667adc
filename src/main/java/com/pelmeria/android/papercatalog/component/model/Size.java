/*
 * Holds a width and height pair; `toString` renders it as, for example, "1024x768".
 */
package com.pelmeria.android.papercatalog.component.model;

public class Size {
    private int _width;
    private int _height;

    public Size(int width, int height) {
        _width = width;
        _height = height;
    }

    @Override
    public String toString() {
        return _width + "x" + _height;
    }

    public int getHeight() {
        return _height;
    }

    public int getWidth() {
        return _width;
    }
}

/*
 * Immutable pair of a page index and an optional name, where an empty name is stored as null so
 * callers test only for null.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

public class Bookmark {
    private int _index;
    private String _name;

    public Bookmark(int index, String name) {
        _index = index;

        if (name != null && name.length() == 0) {
            name = null;
        }

        _name = name;
    }

    public int getIndex() {
        return _index;
    }

    public String getName() {
        return _name;
    }
}

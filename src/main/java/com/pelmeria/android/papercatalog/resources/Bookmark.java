/*
 * Serializable record of one bookmark: the page index it points to at position 0 and an optional
 * name at position 1.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class Bookmark {

    @SerializableField(position = 1, optional = true, type = 13)
    private String _name;

    @SerializableField(position = 0, type = 6)
    private int _pageIndex;

    public String getName() {
        return _name;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setPageIndex(int pageIndex) {
        _pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "Bookmark [_pageIndex=" + _pageIndex + ", _name=" + _name + "]";
    }

}

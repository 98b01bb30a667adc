/*
 * Holds one table-of-contents entry that the annotation-driven serializer fills: the entry name
 * from serialized position 0 and the start page from position 1. Neither field has a setter, so
 * after reading the values change only through that serializer.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * One chapter of a paper catalog's table of contents and the page it starts on.
 */
public class TableOfContentEntry {

    @SerializableField(position = 0, type = 13)
    private String _entryName;

    @SerializableField(position = 1, type = 6)
    private int _pageIndex;

    public String getEntryName() {
        return _entryName;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    @Override
    public String toString() {
        return "TableOfContentEntry{_entryName='" + _entryName + "', _pageIndex=" + _pageIndex + '}';
    }
}

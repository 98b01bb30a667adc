/*
 * Describes the layout of a paper catalog: a page count, per-page number labels, a table of
 * contents and display information, stored in annotated fields at positions 0 to 3. There are no
 * setters or constructors, so the values come only from whatever fills the annotated fields, and
 * callers read them through getters that return the stored objects themselves.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.structure;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * Data class for containing information about the paper catalog structure.
 */
public class PaperCatalogStructure {

    @SerializableField(position = 0, type = 6)
    private int _pageCount;

    /**
     * One display label per page; nothing here checks that its length matches _pageCount.
     */
    @SerializableField(position = 1, type = 19)
    private String[] _pageNumbers;

    @SerializableField(position = 2, type = 22)
    private TableOfContent _tableOfContent;

    @SerializableField(position = 3, type = 22)
    private DisplayInfo _displayInfo;


    @Override
    public String toString() {
        return "PaperCatalogStructure{" +
            "_pageCount=" + _pageCount +
            ", _pageNumbers=" + Arrays.toString(_pageNumbers) +
            ", _tableOfContent=" + _tableOfContent +
            ", _displayInfo=" + _displayInfo +
            '}';
    }

    public DisplayInfo getDisplayInfo() {
        return _displayInfo;
    }

    public int getPageCount() {
        return _pageCount;
    }

    public String[] getPageNumbers() {
        return _pageNumbers;
    }

    public TableOfContent getTableOfContent() {
        return _tableOfContent;
    }

}

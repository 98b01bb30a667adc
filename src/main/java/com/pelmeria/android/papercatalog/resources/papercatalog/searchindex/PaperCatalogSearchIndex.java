/*
 * Holds the search index of a paper catalog as an array of per-page entries that fill the
 * annotated field at position 0. getPageSearchIndex gives bounds-checked access by page position.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.searchindex;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/**
 * Data class for containing the paper catalog search index.
 */
public class PaperCatalogSearchIndex {

    @SerializableField(position = 0, type = 23)
    private PageSearchIndex[] _pageSearchIndices;


    @Override
    public String toString() {
        return "PaperCatalogSearchIndex{" +
            "_pageSearchIndices=" + Arrays.toString(_pageSearchIndices) +
            '}';
    }

    /**
     * An out-of-range position, such as -1 or the array length, returns null rather than throwing,
     * but a null array still throws NullPointerException on .length.
     */
    public PageSearchIndex getPageSearchIndex(int index) {
        return index >= 0 && index < _pageSearchIndices.length ? _pageSearchIndices[index] : null;
    }

    public PageSearchIndex[] getPageSearchIndices() {
        return _pageSearchIndices;
    }

    public void setPageSearchIndices(PageSearchIndex[] pageSearchIndices) {
        _pageSearchIndices = pageSearchIndices;
    }
}

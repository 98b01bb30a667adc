package com.pelmeria.android.papercatalog.resources.papercatalog.searchindex;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Data class for containing the paper catalog search index for a single page.
 */
public class PageSearchIndex {

    /**
     * Optional in the serialized form, so the tokens may be null when the page has no index data.
     */
    @SerializableField(position = 0, optional = true, type = 13)
    private String _searchTokens;

    @Override
    public String toString() {
        return "PageSearchIndex{" +
            "_searchTokens='" + _searchTokens + '\'' +
            '}';
    }

    public String getSearchTokens() {
        return _searchTokens;
    }

    /**
     * Replaces the tokens as given; null is accepted and toString then shows 'null'.
     */
    public void setSearchTokens(String searchTokens) {
        _searchTokens = searchTokens;
    }

}

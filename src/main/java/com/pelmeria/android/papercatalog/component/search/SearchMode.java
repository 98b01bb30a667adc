/*
 * Two modes, and DEFAULT is the shop's article search.
 */
package com.pelmeria.android.papercatalog.component.search;

/**
 * What the search searches: the shop's articles or the open paper catalog.
 */
public enum SearchMode {
    DEFAULT,
    PAPER_CATALOG
}

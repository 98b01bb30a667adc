/*
 * Carries no arguments, so it only signals that the index has finished loading.
 */
package com.pelmeria.android.papercatalog.component.search;

/**
 * Told once the search index of a paper catalog has been loaded.
 */
public interface OnSearchIndexAvailableListener {

    void onSearchIndexAvailable();
}

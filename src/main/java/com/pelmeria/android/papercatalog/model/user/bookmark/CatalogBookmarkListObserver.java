/*
 * Receives a catalog's bookmark list model as its only argument.
 */
package com.pelmeria.android.papercatalog.model.user.bookmark;

/**
 * Told when the bookmarks of a paper catalog have been loaded or changed.
 */
public interface CatalogBookmarkListObserver {

    void onCatalogBookmarkListUpdated(CatalogBookmarkList catalogBookmarkList);
}

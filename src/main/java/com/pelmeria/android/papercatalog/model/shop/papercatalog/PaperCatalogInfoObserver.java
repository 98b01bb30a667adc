/*
 * Receives one PaperCatalogInfo model as its only argument.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

/**
 * Told when the info of a paper catalog has been loaded or changed.
 */
public interface PaperCatalogInfoObserver {

    void onPaperCatalogInfoUpdated(PaperCatalogInfo paperCatalogInfo);
}

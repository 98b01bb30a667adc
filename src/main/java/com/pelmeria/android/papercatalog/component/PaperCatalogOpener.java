/*
 * Receives the list position together with both the catalog's info and the downloaded catalog.
 */
package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

/**
 * Opens a downloaded paper catalog that was tapped at the given position of a list.
 */
public interface PaperCatalogOpener {

    void openBook(int position, PaperCatalogInfo catalogInfo, PaperCatalog paperCatalog);
}

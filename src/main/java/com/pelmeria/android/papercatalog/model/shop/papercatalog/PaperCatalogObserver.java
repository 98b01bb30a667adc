/*
 * Callbacks of a PaperCatalog's Observable: download progress in bytes, unavailability with state
 * and error codes, and updates.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface PaperCatalogObserver {

    void onPaperCatalogProgressChanged(float progress, int bytesLoaded, int bytesTotal);

    void onPaperCatalogUnavailable(Ident32 paperCatalogId, int state, int error);

    void onPaperCatalogUpdated(PaperCatalog paperCatalog);
}

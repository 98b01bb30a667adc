/*
 * Pairs a check on a PaperCatalogInfo with the action taken when the user taps an unavailable
 * catalog. Implementations must stay serializable so they can be passed as an intent extra.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import java.io.Serializable;

/**
 * Decides whether a paper catalog may be downloaded and opened. Passed to the catalog selection
 * as an intent extra, hence serializable.
 */
public interface PaperCatalogAvailabilityStrategy extends Serializable {

    boolean isPaperCatalogAvailable(PaperCatalogInfo paperCatalogInfo);

    /**
     * Called when the user taps a catalog that is not available.
     */
    void unavailablePaperCatalogClicked();
}

/*
 * Receives a list of PaperCatalogInfo models in a single callback after a change.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import java.util.List;

/**
 * Told when the list of paper catalog infos has changed.
 */
public interface PaperCatalogInfoListObserver {

    void onPaperCatalogInfosUpdated(List<PaperCatalogInfo> paperCatalogInfos);
}

/*
 * Watches a paper catalog and resets the navigation controller when the catalog is reported
 * unavailable with the deleted bit set in its state. Progress and update callbacks do nothing.
 */
package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;

public class PaperCatalogDeletedHandler implements PaperCatalogObserver
{
    private NavigationController     _navController;

    public PaperCatalogDeletedHandler(NavigationController navigationController)
    {
        super();
        _navController = navigationController;
    }

    /**
     * Load progress is ignored.
     */
    @Override
    public void onPaperCatalogProgressChanged(float progress, int bytesLoaded, int bytesTotal){}

    @Override
    public void onPaperCatalogUnavailable(Ident32 paperCatalogId, int state, int error)
    {
        // flag 4 signals that the catalog was deleted
        if ((state & 4) != 0)
        {
            // Unavailable states without that bit leave navigation as it is.
            _navController.reset();
        }
    }

    @Override
    public void onPaperCatalogUpdated(PaperCatalog pdfCatalog){}

}

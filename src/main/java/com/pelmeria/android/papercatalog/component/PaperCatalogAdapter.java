/*
 * Supplies paper catalog cells to a ModelAdapter from a list of catalog ids. One constructor takes
 * the ids directly. The other registers with Home.load and sets the cells from the Home's catalog
 * ids when the Home updates, or clears them when it is unavailable. Each id is turned into a cell
 * model through the PaperCatalogManager singleton.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.catalog.tableviewcells.ModelAdapter;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;

public class PaperCatalogAdapter
    extends ModelAdapter
    implements HomeObserver
{

    //---------- Construction --------------------------------------------------------------------------------------

    public PaperCatalogAdapter(Context context, CellFactory cellFactory)
    {
        super(context);

        setCellFactory(cellFactory);

        // Passes this adapter as the Home observer; the cells come from onHomeUpdated or
        // onHomeUnavailable.
        Home.load(this);
    }

    public PaperCatalogAdapter(Context context, CellFactory cellFactory, Ident32[] paperCatalogIds)
    {
        super(context);

        setCellFactory(cellFactory);

        setPdfCellModels(paperCatalogIds);
    }

    //---------- Home Observer -------------------------------------------------------------------------------------

    @Override
    public void onHomeUpdated(Home newHome)
    {
        setPdfCellModels(newHome.getPaperCatalogIds());
    }

    @Override
    public void onHomeUnavailable(Ident32 shopId, int state, int error)
    {
        // An empty id array leaves the adapter with no cells.
        setPdfCellModels(new Ident32[0]);
    }

    //---------- Private Methods -----------------------------------------------------------------------------------

    private void setPdfCellModels(@Nullable Ident32[] paperCatalogIds)
    {
        PaperCatalogManager pdfCatalogManager = PaperCatalogManager.getInstance();

        // Null ids give a zero-length array, so setModels receives no models.
        Object[] cellModels = new Object[paperCatalogIds != null ? paperCatalogIds.length : 0];
        for (int i = 0; i < cellModels.length; ++i)
            cellModels[i] = pdfCatalogManager.getPdfCellModel(paperCatalogIds[i]);

        setModels(cellModels);
    }
}

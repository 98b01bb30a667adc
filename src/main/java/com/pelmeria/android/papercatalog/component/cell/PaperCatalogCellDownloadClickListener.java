package com.pelmeria.android.papercatalog.component.cell;

import android.content.DialogInterface;

/**
 * Dialog button listener that starts a catalog download for the given cell.
 */
class PaperCatalogCellDownloadClickListener implements DialogInterface.OnClickListener {

    final PaperCatalogCell cell;

    /**
     * Initializes a new instance of the PaperCatalogCellDownloadClickListener class.
     * @param paperCatalogCell The instance of the PaperCatalogCell.
     */
    PaperCatalogCellDownloadClickListener(
            PaperCatalogCell paperCatalogCell) {
        this.cell = paperCatalogCell;
    }

    // ---------------------------------------------------------------------------------------------
    // ON CLICK LISTENER INTERFACE
    // ---------------------------------------------------------------------------------------------

    /**
     * Set view to download state and add observer.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cell changes to download state before the observer is added, because adding the
        // observer starts the load and can report progress right away.
        cell.setViewToDownloadState();
        // This reaches into the cell's model field, so the cell must already be bound through
        // setCellModel.
        cell._paperCatalogCellModel.addPaperCatalogObserver(cell, true);
    }

}

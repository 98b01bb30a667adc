package com.pelmeria.android.papercatalog.component;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.cell.PaperCatalogCellModel;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.pdf.PdfCore;

import java.util.HashMap;

/**
 * Singleton class that contains global cache data for paper catalogs. Only single paper
 * catalog can be read at time.
 *
 *
 */
public class PaperCatalogManager {
    /**
     * Lazy singleton without synchronization; the first call must not race with another thread.
     */
    private static PaperCatalogManager _instance;

    public static PaperCatalogManager getInstance() {
        if (_instance == null) {
          _instance = new PaperCatalogManager();
        }

        return _instance;
    }

    private Ident32 _currentPaperCatalogId;
    private PdfCore _pdfCore;
    private Book _book;
    private HashMap<Ident32, PaperCatalogCellModel> _paperCatalogCellModels =
      new HashMap<Ident32, PaperCatalogCellModel>();

    public void clearCache() {
        _paperCatalogCellModels.clear();
    }

    public Book getBook() {
        return _book;
    }

    public Ident32 getCurrentPaperCatalogId() {
        return _currentPaperCatalogId;
    }

    /**
     * Returns the cached model for the id, creating and storing one on first request, so callers
     * for the same id share one instance until clearCache.
     */
    public PaperCatalogCellModel getPdfCellModel(Ident32 ident32) {
        PaperCatalogCellModel model = _paperCatalogCellModels.get(ident32);

        if (model == null) {
          model = new PaperCatalogCellModel(ident32);
          _paperCatalogCellModels.put(ident32, model);
        }

        return model;
    }

    public PdfCore getPdfCore() {
        return _pdfCore;
    }

    /**
     * Set current pdf.
     * @param ident32 paper catalog id
     * @param pdfCore core of the opened pdf
     */
    public void setCurrentPdf(Ident32 ident32, final PdfCore pdfCore, Book book) {
        _currentPaperCatalogId = ident32;
        _pdfCore = pdfCore;
        _book = book;
    }
}

/*
 * Per-cell handle on one paper catalog id. The info observable is loaded once in the constructor.
 * The catalog observable is created on each addPaperCatalogObserver call and dropped by
 * cancelLoadPaperCatalog. Until it exists, getPaperCatalog returns null and the available and
 * loading checks return false. paperCatalogExists asks PaperCatalog directly and needs no
 * observer, and with LOG_DEBUG set each state query is logged.
 */
package com.pelmeria.android.papercatalog.component.cell;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfoObserver;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogObserver;

public class PaperCatalogCellModel {

    private Ident32 _id;
    private PaperCatalog.Observable _documentObservable;
    private PaperCatalogInfo.Observable _documentInfoObservable;

    private static final boolean LOG_DEBUG = true;
    private static final String LOG_TAG = PaperCatalogCellModel.class.getSimpleName();

    public PaperCatalogCellModel(Ident32 id) {
        setId(id);
        _documentInfoObservable = PaperCatalogInfo.load(id);
    }

    public void addPaperCatalogInfoObserver(PaperCatalogInfoObserver observer, boolean init) {
        _documentInfoObservable.addObserver(observer, init);
    }

    public void addPaperCatalogObserver(PaperCatalogObserver observer, boolean init) {
        // Each call loads a fresh observable for the id and replaces the held one, so a later
        // removal reaches only the latest.
        _documentObservable = PaperCatalog.load(getId());
        _documentObservable.addObserver(observer, init);
    }

    public void cancelLoadPaperCatalog() {
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "cancelPaperCatalog: id=" + getId());
        }

        PaperCatalog.cancelLoad(getId());
        // Cleared so state checks read false and getPaperCatalog returns null until the next
        // observer is added.
        _documentObservable = null;
    }

    public Ident32 getId() {
        return _id;
    }

    public PaperCatalog getPaperCatalog() {
        PaperCatalog paperCatalog = null;

        if (_documentObservable != null) {
            paperCatalog = _documentObservable.getModel();
        }

        return paperCatalog;
    }

    public PaperCatalogInfo getPaperCatalogInfo() {
        return _documentInfoObservable.getModel();
    }

    public boolean isPaperCatalogAvailable() {
        boolean isAvailable = false;

        if (_documentObservable != null) {
            isAvailable = _documentObservable.getState().isAvailable();
        }

        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "isPaperCatalogAvailable: id=" + getId() + ", available=" + isAvailable);
        }

        return isAvailable;
    }

    public boolean isPaperCatalogLoading() {
        boolean isLoading = false;

        if (_documentObservable != null) {
            isLoading = _documentObservable.getState().isLoading();
        }

        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "isPaperCatalogLoading: id=" + getId() + ", loading=" + isLoading);
        }

        return isLoading;
    }

    public boolean paperCatalogExists() {
        boolean exists = PaperCatalog.exists(getId());

        if (LOG_DEBUG) {
            Log.d(LOG_TAG, "paperCatalogExists: id=" + getId() + ", exists=" + exists);
        }

        return exists;
    }

    public void removePaperCatalogInfoObserver(PaperCatalogInfoObserver observer) {
        // The info observable is set in the constructor, so no null check is needed here.
        _documentInfoObservable.removeObserver(observer);
    }

    public void removePaperCatalogObserver(PaperCatalogObserver observer) {
        // The guard is needed because the catalog observable is created only by
        // addPaperCatalogObserver and is cleared on cancel.
        if (_documentObservable != null) {
            _documentObservable.removeObserver(observer);
        }
    }

    public void setId(Ident32 id) {
        _id = id;
    }

}

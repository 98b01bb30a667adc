/*
 * Wraps the paper catalog resource as a ResourceModel. Static entry points go through the app-wide
 * resource model manager under ResourceId.PAPER_CATALOG to load, check, cancel and delete
 * catalogs. Observers attach to a lazily created nested Observable, which turns the generic
 * callbacks for unavailability, updates and download progress into PaperCatalogObserver calls. The
 * state and progress changes the base class reports are forwarded to that Observable.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;

public class PaperCatalog extends ResourceModel<com.pelmeria.android.papercatalog.resources.PaperCatalog> {

    public static class Observable extends ResourceModelObservable<PaperCatalog, PaperCatalogObserver> {

        public Observable(PaperCatalog model) {
            super(model);
        }

        /**
         * The cast relies on paper catalog ids being Ident32, as every lookup in this class uses.
         */
        @Override
        protected void notifyModelUnavailable(PaperCatalogObserver observer, Ident id, int state, int error) {
            observer.onPaperCatalogUnavailable((Ident32) id, state, error);
        }

        @Override
        public void notifyModelUpdated(PaperCatalogObserver observer, PaperCatalog model) {
            observer.onPaperCatalogUpdated(model);
        }

        @Override
        protected void notifyOnProgressChanged(PaperCatalogObserver observer, float progress, int bytesLoaded,
                int bytesTotal) {
            observer.onPaperCatalogProgressChanged(progress, bytesLoaded, bytesTotal);
        }
    }

    public static void cancelLoad(Ident32 paperCatalogId) {
        App.getInstance().getResourceModelManager().cancelLoadModel(ResourceId.PAPER_CATALOG, paperCatalogId);
    }

    public static void deleteAll() {
        App.getInstance().getResourceModelManager().deleteAllModels(22);
    }

    public static boolean exists(Ident32 paperCatalogId) {
        return App.getInstance().getResourceModelManager().existsModel(ResourceId.PAPER_CATALOG, paperCatalogId);
    }

    /**
     * Passes true for notifyImmediately, whereas the instance addObserver leaves that choice to
     * the caller.
     */
    public static void load(Ident32 paperCatalogId, PaperCatalogObserver observer) {
        load(paperCatalogId).addObserver(observer, true);
    }

    /**
     * Hands back the model's Observable rather than the model itself, so callers attach observers
     * to follow it.
     */
    public static Observable load(Ident32 paperCatalogId) {
        PaperCatalog paperCatalog = (PaperCatalog) App.getInstance().getResourceModelManager()
                .getModel(ResourceId.PAPER_CATALOG, paperCatalogId);
        return paperCatalog.getObservable();
    }

    /**
     * Checks exists first and returns null for an unknown id instead of asking the manager for it.
     */
    public static PaperCatalog loadSynchronously(Ident32 paperCatalogId) {
        return exists(paperCatalogId) ? (PaperCatalog) App.getInstance().getResourceModelManager()
                .getModelSynchronously(ResourceId.PAPER_CATALOG, paperCatalogId) : null;
    }

    private Observable _observable;

    public void addObserver(PaperCatalogObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    /**
     * Created on first use and then reused, so every observer of this model instance shares one
     * Observable.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public Ident32 getPaperCatalogId() {
        return (Ident32) getId();
    }

    public String getPath() {
        return getInstance().getPath();
    }

    @Override
    protected void onProgressChanged() {
        getObservable().notifyOnProgressChanged();
    }

    @Override
    protected void onStateChanged(ResourceModelState newState) {
        getObservable().notifyOnStateChanged(newState);
    }

    public void removeObserver(PaperCatalogObserver observer) {
        getObservable().removeObserver(observer);
    }
}

/*
 * Wraps a paper catalog's metadata (name, image id, size, fields and a novelty value) as a
 * ResourceModel stored under ResourceId.PAPER_CATALOG_INFO, and reads each value from the
 * underlying resource instance. The static load methods fetch the model through the app's resource
 * model manager. Observers attach to a lazily created nested Observable, which reports updates as
 * onPaperCatalogInfoUpdated and receives state changes from onStateChanged.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfoFields;
import com.pelmeria.android.resources.ResourceId;

public class PaperCatalogInfo extends
        ResourceModel<com.pelmeria.android.papercatalog.resources.PaperCatalogInfo> {

    public static class Observable extends
            ResourceModelObservable<PaperCatalogInfo, PaperCatalogInfoObserver> {

        public Observable(PaperCatalogInfo model) {
            super(model);
        }

        /**
         * Only the update callback is mapped; unlike PaperCatalog.Observable there are no
         * overrides for unavailability or progress.
         */
        @Override
        public void notifyModelUpdated(PaperCatalogInfoObserver observer, PaperCatalogInfo model) {
            observer.onPaperCatalogInfoUpdated(model);
        }
    }

    public static Observable load(Ident32 paperCatalogInfoId) {
        PaperCatalogInfo paperCatalogInfo = (PaperCatalogInfo) App.getInstance().getResourceModelManager()
                .getModel(ResourceId.PAPER_CATALOG_INFO, paperCatalogInfoId);
        return paperCatalogInfo.getObservable();
    }

    /**
     * Unlike PaperCatalog.loadSynchronously this does not check exists first, so the manager is
     * asked directly for any id.
     */
    public static PaperCatalogInfo loadSynchronously(Ident32 paperCatalogInfoId) {
        return (PaperCatalogInfo) App.getInstance().getResourceModelManager()
                .getModelSynchronously(ResourceId.PAPER_CATALOG_INFO, paperCatalogInfoId);
    }

    private Observable _observable;

    public void addObserver(PaperCatalogInfoObserver observer, boolean notifyImmediately) {
        getObservable().addObserver(observer, notifyImmediately);
    }

    public Ident32 getImageId() {
        return getInstance().getImageId();
    }

    public String getName() {
        return getInstance().getName();
    }

    /**
     * Created on first use and then reused, so all observers of this instance share it.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public PaperCatalogInfoFields getPaperCatalogInfoFields() {
        return getInstance().getFields();
    }

    public Ident32 getPaperCatalogInfoId() {
        return (Ident32) getId();
    }

    public int getSize() {
        return getInstance().getSize();
    }

    /**
     * Looks up the image through getImageId and passes the size and observer on to Image.load.
     */
    public void loadImage(ImageSize size, ImageObserver observer) {
        Image.load(getImageId(), size, observer);
    }

    /**
     * Passes the resource's value through unchanged; no unit conversion happens here.
     */
    public long noveltyUntil() {
        return getInstance().noveltyUntil();
    }

    @Override
    protected void onStateChanged(ResourceModelState newState) {
        getObservable().notifyOnStateChanged(newState);
    }

    public void removeObserver(PaperCatalogInfoObserver observer) {
        getObservable().removeObserver(observer);
    }
}

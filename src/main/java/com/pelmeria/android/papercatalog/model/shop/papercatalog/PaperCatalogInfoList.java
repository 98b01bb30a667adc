/*
 * Exposes all PaperCatalogInfo models the resource model manager knows as one list and relays
 * changes to PaperCatalogInfoListObserver instances. The constructor subscribes to the manager's
 * model list, and each list update calls notifyObservers. The Observable was built with this class
 * as its notifier, so it calls this notifyObserver, which hands each observer the current list.
 */
package com.pelmeria.android.papercatalog.model.shop.papercatalog;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.List;

public class PaperCatalogInfoList implements ResourceModelList.Observer,
        Observable.Notifier<PaperCatalogInfoListObserver> {

    private Observable<PaperCatalogInfoListObserver> _observable;
    private ResourceModelList<PaperCatalogInfo> _models;

    public PaperCatalogInfoList() {
        ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();

        _observable = new Observable<PaperCatalogInfoListObserver>(this);
        // The double cast through the raw type is unchecked, so the manager's list must really
        // hold PaperCatalogInfo models.
        _models = (ResourceModelList<PaperCatalogInfo>) (ResourceModelList) resourceModelManager.getAllModels(ResourceId.PAPER_CATALOG_INFO);
        _models.addObserver(this);
    }

    public void addObserver(PaperCatalogInfoListObserver observer, boolean notifyImmediately) {
        _observable.addObserver(observer);
        // The what code 0 is the only one used; notifyObserver ignores it and the data argument.
        if (notifyImmediately) {
            _observable.notifyObserver(observer, 0);
        }
    }

    public void deleteAll() {
        _models.deleteAll();
    }

    /**
     * Scans the current list in order and returns null when nothing matches; id must not be null
     * because equals is called on it.
     */
    public PaperCatalogInfo getPaperCatalogInfo(Ident32 id) {
        for (PaperCatalogInfo pci : this.getPaperCatalogInfos()) {
            if (id.equals(pci.getPaperCatalogInfoId())) {
                return pci;
            }
        }
        return null;
    }

    public List<PaperCatalogInfo> getPaperCatalogInfos() {
        return _models.getModels();
    }

    @Override
    public void notifyObserver(PaperCatalogInfoListObserver observer, int what,
            Object data) {
        observer.onPaperCatalogInfosUpdated(getPaperCatalogInfos());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> resourceModelList) {
        _observable.notifyObservers(0);
    }

    public void removeObserver(PaperCatalogInfoListObserver observer) {
        _observable.removeObserver(observer);
    }
}

/*
 * Live list of all warehouse models from the ResourceModelManager, plus an id-to-warehouse map for
 * lookups. Each change to the manager's list rebuilds the map and then notifies
 * WarehouseListObservers with the current warehouses. Until the first change arrives, the map is
 * null and getWarehouse returns null.
 */
package com.pelmeria.android.model.shop.warehouse;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.resources.ResourceId;

import java.util.HashMap;
import java.util.List;

public class WarehouseList implements ResourceModelList.Observer,
        Observable.Notifier<WarehouseListObserver> {
    /**
     * Replaced as a whole on each list update and never edited in place.
     */
    private HashMap<Ident32, Warehouse> _warehouseMap;
    private Observable<WarehouseListObserver> _observable;
    private ResourceModelList<Warehouse> _warehouses;

    public WarehouseList() {
        ResourceModelManager resourceModelManager;

        resourceModelManager = App.getInstance().getResourceModelManager();
        _observable = new Observable<>(this);
        _warehouses = (ResourceModelList<Warehouse>) (ResourceModelList) resourceModelManager.getAllModels(ResourceId.WAREHOUSE);
        _warehouses.addObserver(this);
    }

    @Override
    public void notifyObserver(WarehouseListObserver observer, int argument, Object object) {
        observer.onWarehousesUpdated(getWarehouses());
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        // The new map is filled completely before it is assigned, so the field never holds a
        // partly filled map. If two warehouses share an id, the later one in the list wins.
        HashMap<Ident32, Warehouse> warehouseMap = new HashMap<>();

        for (Warehouse warehouse : _warehouses.getModels()) {
            warehouseMap.put(warehouse.getWarehouseId(), warehouse);
        }

        _warehouseMap = warehouseMap;
        // Observers are notified only after the map is set, so a getWarehouse call from a callback
        // sees the new entries.
        _observable.notifyObservers(0);
    }

    /**
     * With notifyNow, only this observer is notified immediately.
     */
    public void addObserver(WarehouseListObserver observer, boolean notifyNow) {
        _observable.addObserver(observer);

        if (notifyNow) {
            _observable.notifyObserver(observer, 0);
        }
    }

    public Warehouse getWarehouse(Ident32 warehouseId) {
        Warehouse warehouse = null;

        if (_warehouseMap != null) {
            warehouse = _warehouseMap.get(warehouseId);
        }

        return warehouse;
    }

    /**
     * Reads the manager's list directly, so it can include warehouses that the map will only hold
     * after the next rebuild.
     */
    public List<Warehouse> getWarehouses() {
        return _warehouses.getModels();
    }

    public void removeObserver(WarehouseListObserver observer) {
        _observable.removeObserver(observer);
    }
}

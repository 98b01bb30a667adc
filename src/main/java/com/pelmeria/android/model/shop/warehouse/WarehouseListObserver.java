/*
 * Receives a list of Warehouse models in a single callback.
 */
package com.pelmeria.android.model.shop.warehouse;

import java.util.List;

public interface WarehouseListObserver {
    void onWarehousesUpdated(List<Warehouse> warehouses);
}

/*
 * A single callback that receives the updated Warehouse model.
 */
package com.pelmeria.android.model.shop.warehouse;

public interface WarehouseObserver {
    void onWarehouseUpdated(Warehouse warehouse);
}

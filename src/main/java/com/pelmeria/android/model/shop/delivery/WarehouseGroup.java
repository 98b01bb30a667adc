/*
 * Holds the set of warehouse IDs offered under one delivery category; DefaultGroupedSupplyOptions
 * keeps one group per category ID.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.HashSet;
import java.util.Set;

class WarehouseGroup {

    WarehouseGroup(@NonNull Ident32 deliveryCategoryId) {
        _deliveryCategoryId = deliveryCategoryId;
    }

    public void addWarehouse(@NonNull Ident32 warehouseId) {
        // The HashSet ignores repeats, so a warehouse listed twice for a category is kept once.
        _warehouseIds.add(warehouseId);
    }

    public void removeWarehouse(@NonNull Ident32 warehouseId) {
        _warehouseIds.remove(warehouseId);
    }

    @NonNull
    public Set<Ident32> getWarehouseIds() {
        // Returns the live set, not a copy; DefaultGroupedSupplyOptions copies it before handing
        // it out.
        return _warehouseIds;
    }

    @NonNull
    public Ident32 getDeliveryCategoryId() {
        return _deliveryCategoryId;
    }

    @NonNull
    private final Set<Ident32> _warehouseIds = new HashSet<>();

    @NonNull
    private final Ident32 _deliveryCategoryId;
}

/*
 * No-op GroupedSupplyOptions: it stores nothing, never reports itself available, and answers every
 * query with an empty immutable list.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;

import java.util.Collections;
import java.util.List;

public class NullGroupedSupplyOptions implements GroupedSupplyOptions {
    @Override
    public void init(@NonNull List<SupplyOption> supplyOptions) {

    }

    @Override
    @NonNull
    public List<Ident32> availableWarehousesWithSpeed(@NonNull DeliverySpeed deliverySpeed) {
        return Collections.emptyList();
    }

    @Override
    @NonNull
    public List<Ident32> availableWarehousesForDeliveryCategory(@NonNull Ident32 deliveryCategoryId) {
        return Collections.emptyList();
    }

    @Override
    @NonNull
    public List<DeliveryCategory> getDeliveryCategories() {
        return Collections.emptyList();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void removeObserver(@NonNull GroupedSupplyOptionsObserver observer) {

    }

    @Override
    public void addObserver(@NonNull GroupedSupplyOptionsObserver observer, boolean notifyIfAvailable) {

    }
}

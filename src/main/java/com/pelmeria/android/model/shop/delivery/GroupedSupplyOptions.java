/*
 * Contract for warehouse lookups by delivery category or speed, marked as a product ID;
 * DefaultGroupedSupplyOptions registers against it through @Product, and NullGroupedSupplyOptions
 * implements it as a no-op.
 */
package com.pelmeria.android.model.shop.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.delivery.DeliverySpeed;
import com.pelmeria.android.resources.delivery.SupplyOption;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface GroupedSupplyOptions {

    /**
     * Initializes the model.
     * @param supplyOptions The supply options for the currently selected delivery option.
     *               These options are grouped by DeliveryCategory.
     */
    void init(@NonNull List<SupplyOption> supplyOptions);

    /**
     * With notifyIfAvailable true, an implementation that already has its data notifies the new
     * observer at once.
     */
    void addObserver(@NonNull GroupedSupplyOptionsObserver observer, boolean notifyIfAvailable);

    void removeObserver(@NonNull GroupedSupplyOptionsObserver observer);

    /**
     * False until the category data has loaded; getDeliveryCategories should only be called once
     * this is true.
     */
    boolean isAvailable();

    @NonNull
    List<Ident32> availableWarehousesWithSpeed(@NonNull DeliverySpeed deliverySpeed);

    @NonNull
    List<Ident32> availableWarehousesForDeliveryCategory(@NonNull Ident32 deliveryCategoryId);

    @NonNull
    List<DeliveryCategory> getDeliveryCategories();

}

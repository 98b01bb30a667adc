package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Lets the user pick the store the order is picked up from; the store id goes into the checkout
 * data.
 *
 * @see DefaultPickupSubStep
 */
@ProductId
public interface PickupSubStep extends CheckoutStep {

    /**
     * Must be called before start; the id is the server's default store.
     */
    void setPickupStores(@Nullable List<Store> stores, @Nullable Ident defaultStoreId);
}

/*
 * Contract for the pickup-store step: callers supply the stores with a default store id, and can
 * set or read the chosen store id.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface PickupViewController extends CheckoutViewController {
	
	void setPickupStores(@Nullable List<Store> stores, @Nullable Ident defaultStoreId);
	
	void setSelectedPickupStoreId(@Nullable Ident storeId);
	
	Ident getSelectedPickupStoreId();
}

/*
 * Contract for the checkout step that chooses a delivery category. The int constants name the
 * category types: none, delivery, pickup, or a custom category backed by a DeliveryMethodGroup.
 * Callers supply the delivery methods response and can set or read both the selected category type
 * and the selected group.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryCategoryViewController extends CheckoutViewController {
	static final int NO_CATEGORY_SELECTED = 0;
	static final int CATEGORY_DELIVERY = 1;
	static final int CATEGORY_PICKUP = 2;
	static final int CATEGORY_CUSTOM = 3;
	
	void setDeliveryMethodsResponse(@NonNull DeliveryMethodsResponse deliveryMethodsResponse);
	
	void setSelectedDeliveryCategoryType(int categoryType);
	
	void setSelectedDeliveryMethodGroup(@Nullable DeliveryMethodGroup deliveryMethodGroup);
	
	int getSelectedDeliveryCategoryType();
	
	@Nullable
	DeliveryMethodGroup getSelectedDeliveryMethodGroup();
}

/*
 * Contract for the checkout step that picks one delivery method from a DeliveryMethodGroup, with
 * the chosen method id settable and readable.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryGroupViewController extends CheckoutViewController {
	
	void setDeliveryMethodGroup(@NonNull DeliveryMethodGroup deliveryMethodGroup);
	
	void setSelectedDeliveryMethodId(Ident methodId);
	
	Ident getSelectedDeliveryMethodId();
}

/*
 * Sends the request that starts a checkout: the base class is built with CheckoutService as the
 * service type and a cancel flag of true, and sendRequest calls startCheckout on the service it
 * receives and returns that String result unchanged, which may be null.
 */
package com.pelmeria.android.component.checkout.steps.startcheckout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Checkout request which starts a checkout.
 *
 */
@Product(
		path = "commerce",
		productId = StartCheckoutRequest.class
)
public class DefaultStartCheckoutRequest extends CheckoutRequestBase<String, CheckoutService> implements StartCheckoutRequest {
	private static final boolean CAN_CANCEL = true;

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// CONSTRUCTION
	////////////////////////////////////////////////////////////////////////////////////////////////
	public DefaultStartCheckoutRequest() {
		super (CheckoutService.class, CAN_CANCEL);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE CheckoutRequestBase
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	@Nullable
	protected String sendRequest (@NonNull CheckoutService service) {
		// The returned String is what the request's delegate, such as DefaultStartCheckoutStep,
		// stores as the checkout id.
		return service.startCheckout();
	}
}

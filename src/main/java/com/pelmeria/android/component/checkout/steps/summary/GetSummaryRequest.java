package com.pelmeria.android.component.checkout.steps.summary;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Checkout request which retrieves the checkout summary data for a checkout.
 *
 */
@ProductId
public interface GetSummaryRequest extends CheckoutRequest<OrderDetail> {

	/**
	 * Must be called before execute, giving the request the checkout data and id it sends.
	 */
	void setCheckoutModel(@NonNull CheckoutModel checkoutModel);
}

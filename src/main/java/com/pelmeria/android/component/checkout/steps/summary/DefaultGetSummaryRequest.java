/*
 * Fetches the order summary for the current checkout. sendRequest passes the checkout data and
 * checkout id held by the base class to CheckoutService.getSummary, then wraps the returned
 * resource object in a model-layer OrderDetail. An OrderException from the service is not caught
 * here and propagates out of sendRequest.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.remoting.CheckoutService;
import com.pelmeria.android.component.checkout.remoting.OrderException;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestBase;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Checkout request which retrieves the checkout summary data for a checkout.
 *
 */
@Product(
		path = "commerce",
		productId = GetSummaryRequest.class
)
public class DefaultGetSummaryRequest extends CheckoutRequestBase<OrderDetail, CheckoutService> implements GetSummaryRequest {

	private static final boolean CAN_CANCEL = true;

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// CONSTRUCTION
	////////////////////////////////////////////////////////////////////////////////////////////////
	protected DefaultGetSummaryRequest() {
		super (CheckoutService.class, CAN_CANCEL);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE CheckoutRequestBase
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	@Nullable
	protected OrderDetail sendRequest (@NonNull CheckoutService service) throws OrderException {
		// Two types share the name OrderDetail: the fully qualified one is the service's resource
		// type, and the imported one is the model that the delegate receives.
		com.pelmeria.android.resources.order.OrderDetail checkoutSummary =
				service.getSummary(getCheckoutData(), getCheckoutId());

		OrderDetail orderDetail = new OrderDetail();
		orderDetail.setResourceInstance(checkoutSummary, false);

		return orderDetail;
	}
}

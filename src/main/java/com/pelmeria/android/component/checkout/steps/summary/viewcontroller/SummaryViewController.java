package com.pelmeria.android.component.checkout.steps.summary.viewcontroller;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * View controller of the checkout summary view.
 *
 */
@ProductId
public interface SummaryViewController extends CheckoutViewController {

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// PUBLIC
	////////////////////////////////////////////////////////////////////////////////////////////////
	void setOrderDetail (@NonNull OrderDetail orderDetail);
}

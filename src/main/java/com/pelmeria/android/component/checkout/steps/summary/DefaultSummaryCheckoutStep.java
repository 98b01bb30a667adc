/*
 * Drives the summary step: start shows a cancellable loading animation and executes a
 * GetSummaryRequest for the current checkout model. On success the fetched OrderDetail is handed
 * to the SummaryViewController, which is then presented; on error the step is cancelled. In both
 * cases the loading animation is stopped last. Both the request and the view controller are
 * created in assemble with this object as delegate and listener, so assemble must come before
 * start.
 */
package com.pelmeria.android.component.checkout.steps.summary;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.summary.viewcontroller.SummaryViewController;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Checkout step which retrieves the order summary and presents it to the user.
 *
 */
@Product(
		path = "commerce",
		productId = SummaryCheckoutStep.class
)
public class DefaultSummaryCheckoutStep extends CheckoutStepBase implements SummaryCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<OrderDetail>, CheckoutViewControllerListener {

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// MEMBER VARS
	////////////////////////////////////////////////////////////////////////////////////////////////
	@NonNull private SummaryViewController _summaryViewController;
	@NonNull private GetSummaryRequest     _getSummaryRequest;

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE ComponentAssembly
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
		_getSummaryRequest = componentFactory.create(GetSummaryRequest.class);
		_getSummaryRequest.setDelegate(this);

		_summaryViewController = componentFactory.create(SummaryViewController.class);
		_summaryViewController.setListener(this);
		_summaryViewController.setNextButtonTitle(R.string.order_button);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE CheckoutStepBase
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void start (@NonNull CheckoutModel checkoutModel) {
		super.start(checkoutModel);

		startLoadingAnimationCancellable();
		// Set before execute on every start, so the request holds the current model when it is
		// sent; a later start with another model replaces it.
		_getSummaryRequest.setCheckoutModel(checkoutModel);
		_getSummaryRequest.execute();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE CheckoutRequestDelegate
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onRequestSuccess (@NonNull CheckoutRequest<OrderDetail> checkoutSummaryRequest, @Nullable OrderDetail orderDetail) {
		// The detail is passed on even if the request delivered null. The view controller gets its
		// data before present, so the summary is already set when it is shown.
		_summaryViewController.setOrderDetail(orderDetail);
		present (_summaryViewController);
		stopLoadingAnimation();
	}

	@Override
	public void onRequestError (@NonNull CheckoutRequest<OrderDetail> checkoutSummaryRequest) {
		// Unlike success, an error leaves the summary view unpresented and cancels the step before
		// stopping the animation.
		cancelCheckoutStep();
		stopLoadingAnimation();
	}
}

/*
 * Runs the first checkout step: start shows a cancellable loading animation, then either syncs
 * through the app's SyncService or executes the start-checkout request directly. When syncing,
 * this object is the completion listener, so onSyncFinished executes the request and onSyncFailed
 * aborts. The request reports back to this object as its delegate: on success the returned id is
 * written into the checkout model and the step finishes, and on error the step aborts. assemble
 * must run before start, since it creates the request and registers the delegate.
 */
package com.pelmeria.android.component.checkout.steps.startcheckout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.sync.DefaultSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Checkout step which sends a StartCheckoutRequest.
 *
 */
@Product(
		path = "commerce",
		productId = StartCheckoutStep.class
)
public class DefaultStartCheckoutStep extends CheckoutStepBase implements StartCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<String>, SyncService.SyncCompletionListener, LoadingIndicator {

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// MEMBER VARS
	////////////////////////////////////////////////////////////////////////////////////////////////
	@NonNull private StartCheckoutRequest _startCheckoutRequest;
	/**
	 * Defaults to true. start reads it once at its beginning, so setShouldSyncBeforeStart only
	 * affects later start calls.
	 */
	private        boolean                _shouldSyncBeforeStart = true;

	/**
	 * Used only to find the hosting ActivityBase for the sync error handler.
	 */
	@Inject private Context _context;

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE ComponentAssembly
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void assemble (@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
		_startCheckoutRequest = componentFactory.create(StartCheckoutRequest.class);
		// Registers this step so the request's outcome arrives in onRequestSuccess or
		// onRequestError.
		_startCheckoutRequest.setDelegate(this);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE CheckoutStepBase
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void start (@NonNull CheckoutModel checkoutModel) {
		super.start(checkoutModel);

		startLoadingAnimationCancellable();

		if (_shouldSyncBeforeStart) {
			SyncService syncService = App.getInstance().getSyncService();
			// May be null when the context does not resolve to an ActivityBase, in which case
			// startSync gets null in place of an error handler.
			ActivityBase activity = ContextUtil.getActivityBase(_context);

			// The error handler receives this step as its second argument. Through
			// LoadingIndicator, the step maps that to starting and stopping the cancellable
			// animation.
			syncService.startSync (
					this,
					null,
					activity != null ? new DefaultSyncErrorHandler(activity, this) : null);
		} else {
			_startCheckoutRequest.execute();
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE CheckoutRequestDelegate
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onRequestSuccess (@NonNull CheckoutRequest<String> checkoutStartRequest,
								  @Nullable String checkoutId) {
		// Stored as given, even when null, and before finishStep, so the model already holds the
		// id when the step completes.
		getCheckoutModel().checkoutId = checkoutId;

		stopLoadingAnimation();
		finishStep();
	}

	/**
	 * A failed request and a failed sync end the same way, through abortCheckout.
	 */
	@Override
	public void onRequestError (@NonNull CheckoutRequest<String> checkoutStartRequest) {
		abortCheckout();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE SyncCompletionListener
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onSyncFailed (SyncHandle handle) {
		abortCheckout();
	}

	@Override
	public void onSyncFinished(final SyncHandle handle) {
		_startCheckoutRequest.execute();
	}
	////////////////////////////////////////////////////////////////////////////////////////////////
	///// OVERRIDE LoadingIndicator
	////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void hideLoadingIndicator() {
		stopLoadingAnimation();
	}

	@Override
	public void showLoadingIndicator() {
		startLoadingAnimationCancellable();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// PUBLIC
	////////////////////////////////////////////////////////////////////////////////////////////////
	public void setShouldSyncBeforeStart (boolean shouldSyncBeforeStart) {
		_shouldSyncBeforeStart = shouldSyncBeforeStart;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	///// PRIVATE
	////////////////////////////////////////////////////////////////////////////////////////////////
	private void abortCheckout() {
		// Cancels the step first, then stops the animation that start began.
		cancelCheckoutStep();
		stopLoadingAnimation();
	}
}

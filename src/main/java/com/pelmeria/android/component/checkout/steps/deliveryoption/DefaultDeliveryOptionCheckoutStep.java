/*
 * Runs the delivery-option step of checkout. On start it shows a cancellable loading animation and
 * executes a GetDeliveryOptionsRequest, whose result comes back to this class as delegate. On
 * success the options go to the DeliveryOptionViewController, an earlier choice is reselected if
 * it is still offered, and the controller is presented. A null response finishes the step and an
 * error cancels it. The chosen id is kept in a field between loads and written into the checkout
 * data on Next; assemble must run before start because it creates and wires the request and the
 * controller.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOption;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller.DeliveryOptionViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DeliveryOptionCheckoutStep.class)
public class DefaultDeliveryOptionCheckoutStep extends CheckoutStepBase implements DeliveryOptionCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<DeliveryOptionsResponse>, CheckoutViewControllerListener {
    @NonNull
    private DeliveryOptionViewController _deliveryOptionViewController;

    @NonNull
    private GetDeliveryOptionsRequest _getDeliveryOptionsRequest;

    /**
     * The selection remembered between loads is seeded from the checkout data in setup, refreshed
     * from the view on Back, and offered again by fillSelectedDeliveryOption.
     */
    @Nullable
    private Ident _selectedDeliveryOptionId;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Registering this class as delegate and listener routes request results to
        // onRequestSuccess and onRequestError, and view callbacks back here.
        _getDeliveryOptionsRequest = factory.create(GetDeliveryOptionsRequest.class);
        _getDeliveryOptionsRequest.setDelegate(this);

        _deliveryOptionViewController = factory.create(DeliveryOptionViewController.class);
        _deliveryOptionViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel model) {
        _selectedDeliveryOptionId = model.checkoutData.deliveryOptionId;
    }

    @Override
    public void start(@NonNull CheckoutModel model) {
        super.start(model);

        // Both request callbacks stop this animation; the model is set on the request before
        // execute is called.
        startLoadingAnimationCancellable();

        _getDeliveryOptionsRequest.setCheckoutModel(model);
        _getDeliveryOptionsRequest.execute();
    }

    @Override
    public void onBackPressed(ViewController callingViewController) {
        // Saved so that a later options response can restore this choice through
        // fillSelectedDeliveryOption.
        _selectedDeliveryOptionId = _deliveryOptionViewController.getSelectedDeliveryOption();
        super.onBackPressed(callingViewController);
    }

    @Override
    public void onNextPressed(ViewController callingViewController) {
        resetCheckoutModel();
        // The choice is written after resetCheckoutModel and before the base class handles the
        // press, so the base sees deliveryOptionId already set.
        getCheckoutModel().checkoutData.deliveryOptionId = _deliveryOptionViewController.getSelectedDeliveryOption();
        super.onNextPressed(callingViewController);
    }

    @Override
    public void onRequestSuccess(@NonNull CheckoutRequest<DeliveryOptionsResponse> callingRequest, @Nullable DeliveryOptionsResponse deliveryOptionsResponse) {
        // A null response finishes the step without presenting the view.
        if (deliveryOptionsResponse == null) {
            finishStep();
        } else {
            _deliveryOptionViewController.setDeliveryOptionsResponse(deliveryOptionsResponse);
            // This runs after the response is set, so when the view already exists the selection
            // is applied to the filled list.
            fillSelectedDeliveryOption(deliveryOptionsResponse);
            present(_deliveryOptionViewController);
        }

        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(@NonNull CheckoutRequest<DeliveryOptionsResponse> callingRequest) {
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    // Keeps the previous selection only if it is still among the offered options.
    private void fillSelectedDeliveryOption(@NonNull DeliveryOptionsResponse deliveryOptionsResponse) {
        boolean selected = false;
        for (DeliveryOption deliveryOption : deliveryOptionsResponse.deliveryOptions) {
            // Every option is compared, with no early exit; with no previous id nothing matches
            // and null reaches the view. Example: previous id B with options A, B keeps B; with
            // options A, C the view gets null and then defaults to A.
            selected |= deliveryOption.id.equals(_selectedDeliveryOptionId);
        }

        _deliveryOptionViewController.setSelectedDeliveryOption(selected ? _selectedDeliveryOptionId : null);
    }
}

/*
 * Runs the delivery date part of checkout. From the checkout configuration it chooses one of three
 * paths: fetch selectable dates from the server first, show an ASAP-or-custom choice, or go
 * straight to the custom date picker. It is the delegate for the request and for both sub-steps,
 * so their results, cancellations, screens and loading states all come back through it. assemble
 * must run before setup and start, because it creates the request and sub-steps those methods use.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutStepDelegate;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.android.component.checkout.steps.deliverydate.substeps.DeliveryDateCustomSelectionSubStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.substeps.DeliveryDateInitialSelectionSubStep;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Provides delivery date checkout screen.
 *
 * @see DeliveryDateCheckoutStep
 */
@Product(path = "commerce", productId = DeliveryDateCheckoutStep.class)
public class DefaultDeliveryDateCheckoutStep extends CheckoutStepBase implements DeliveryDateCheckoutStep, ComponentAssembly, CheckoutRequestDelegate<DeliveryDatesResponse>, CheckoutStepDelegate {

    /**
     * Both flags are read once in assemble. The first makes start fetch dates before any screen
     * appears. The second decides whether the ASAP-or-custom screen comes before the custom
     * picker.
     */
    private boolean _requestDeliveryDates, _showDeliveryDateSelectionOptionAsap;
    @NonNull
    private DeliveryDateInitialSelectionSubStep _initialSelectionSubStep;
    @NonNull
    private DeliveryDateCustomSelectionSubStep _customSelectionSubStep;
    @NonNull
    private GetDeliveryDatesRequest _getDeliveryDatesRequest;

    @Override
    public void assemble(@NonNull ComponentFactory registry, @NonNull AssemblyContext context) {
        final CheckoutConfiguration configuration = registry.create(CheckoutConfiguration.class);
        // Only the DYNAMIC_DATE_PICKER strategy turns on the server request; with any other
        // strategy the screens are shown without fetched dates.
        _requestDeliveryDates = configuration.getDeliveryDateStrategy() == CheckoutConfiguration.DeliveryDateStrategy.DYNAMIC_DATE_PICKER;
        _showDeliveryDateSelectionOptionAsap = configuration.showDeliveryDateSelectionOptionAsap();

        _getDeliveryDatesRequest = registry.create(GetDeliveryDatesRequest.class);
        // Registering this step as delegate sends the request's success and error callbacks to
        // onRequestSuccess and onRequestError.
        _getDeliveryDatesRequest.setDelegate(this);

        _initialSelectionSubStep = registry.create(DeliveryDateInitialSelectionSubStep.class);
        // Both sub-steps report back through the CheckoutStepDelegate methods below, so their
        // finish and cancel events are handled in one place.
        _initialSelectionSubStep.setDelegate(this);

        _customSelectionSubStep = registry.create(DeliveryDateCustomSelectionSubStep.class);
        _customSelectionSubStep.setDelegate(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        super.setup(checkoutModel);
        // Both sub-steps get the same model, so their view controllers start from its current
        // delivery date.
        _initialSelectionSubStep.setup(checkoutModel);
        _customSelectionSubStep.setup(checkoutModel);
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        // The loading animation runs until the request reports back, and the screen is then chosen
        // in onRequestSuccess instead of here.
        if (_requestDeliveryDates) {
            startLoadingAnimationCancellable();
            _getDeliveryDatesRequest.setCheckoutModel(checkoutModel);
            _getDeliveryDatesRequest.execute();
        } else if (_showDeliveryDateSelectionOptionAsap) {
            showInitialSelection();
        } else {
            showCustomSelection();
        }
    }

    @Override
    public void onRequestSuccess(@NonNull CheckoutRequest<DeliveryDatesResponse> request, @Nullable DeliveryDatesResponse deliveryDatesResponse) {
        // A null response finishes the step and leaves the model's delivery date unchanged.
        if (deliveryDatesResponse == null) {
            finishStep();
        } else {
            _customSelectionSubStep.setSelectableDates(deliveryDatesResponse.getDeliveryDates());

            if (_showDeliveryDateSelectionOptionAsap) {
                showInitialSelection();
            } else {
                showCustomSelection();
            }
        }
        // Placed after both branches so the animation stops whether the step finished or a screen
        // was shown.
        stopLoadingAnimation();
    }

    @Override
    public void onRequestError(@NonNull CheckoutRequest<DeliveryDatesResponse> request) {
        // A failed request cancels the whole step instead of showing a screen without dates.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    @Override
    public void onCheckoutStepFinished(@NonNull CheckoutStep checkoutStep, @NonNull CheckoutModel checkoutModel) {
        // The type is read from the initial sub-step even when that screen was never shown;
        // updateCheckoutModel only uses it when the ASAP option is on.
        final DeliveryDateSelectionType selectedDeliveryDateSelectionType = _initialSelectionSubStep.getSelectedDeliveryDateSelectionType();
        // Only a CUSTOM choice on the initial screen leads on to the picker. For example, with the
        // ASAP option on and CUSTOM picked, the picker opens; when it finishes, this method runs
        // again and takes the else branch.
        if (checkoutStep == _initialSelectionSubStep && selectedDeliveryDateSelectionType == DeliveryDateSelectionType.CUSTOM) {
            showCustomSelection();
        } else {
            updateCheckoutModel(selectedDeliveryDateSelectionType);
            finishStep();
        }
    }

    @Override
    public void onCheckoutStepCanceled(@NonNull CheckoutStep checkoutStep) {
        cancelCheckoutStep();
    }

    @Override
    public void cancelCheckout(@NonNull CheckoutStep checkoutStep) {
        cancelCheckout();
    }

    @Override
    public void present(@NonNull ViewController viewController, @NonNull CheckoutStep checkoutStep) {
        // The sub-step argument is not used, so sub-step screens are presented as this step's own.
        present(viewController);
    }

    //region Loading
    @Override
    public void setLoadingCancellable() {
        // Loading requests from a sub-step are shown with this step's own animation.
        startLoadingAnimationCancellable();
    }

    @Override
    public void setLoadingNotCancellable() {
        startLoadingAnimationNotCancellable();
    }

    @Override
    public void setDoneLoading() {
        stopLoadingAnimation();
    }
    //endregion

    private void showInitialSelection() {
        _initialSelectionSubStep.start(getCheckoutModel());
    }

    private void showCustomSelection() {
        _customSelectionSubStep.start(getCheckoutModel());
    }

    private void updateCheckoutModel(@NonNull DeliveryDateSelectionType selectedDeliveryDateSelectionType) {
        // With the ASAP option off, the else branch always runs and the picker's date is stored.
        // With the option on, an ASAP choice clears the date to null.
        if (selectedDeliveryDateSelectionType != DeliveryDateSelectionType.CUSTOM && _showDeliveryDateSelectionOptionAsap) {
            getCheckoutModel().checkoutData.deliveryDate = null;
        } else {
            getCheckoutModel().checkoutData.deliveryDate = _customSelectionSubStep.getSelectedDeliveryDate();
        }
    }
}

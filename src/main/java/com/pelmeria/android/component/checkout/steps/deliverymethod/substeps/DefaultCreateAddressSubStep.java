/*
 * Checkout sub-step where the user enters a one-off delivery address and chooses whether to save
 * it. start shows the form filled from the state kept here. Back keeps the entries only locally.
 * Next writes them into the checkout model and then finishes the step, or, when the configuration
 * enables address validation, first sends the address to ValidateAddressRequest. A validation
 * response with any address data replaces the entry in both form and model and keeps the user on
 * this step. A null or empty response finishes the step, and a request error cancels it.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.CheckoutConfiguration;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.ValidateAddressRequest;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.CreateAddressViewController;
import com.pelmeria.android.model.user.address.AddressAssembler;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.xml.types.Address;

@Product(path = "commerce", productId = CreateAddressSubStep.class)
public class DefaultCreateAddressSubStep extends CheckoutStepBase implements CreateAddressSubStep, ComponentAssembly, CheckoutViewControllerListener, CheckoutRequestDelegate<Address> {
    @NonNull
    private CheckoutConfiguration _configuration;

    @NonNull
    private AddressAssembler _addressAssembler;

    @NonNull
    private CreateAddressViewController _createAddressViewController;

    @NonNull
    private ValidateAddressRequest _validateAddressRequest;

    /**
     * Seeded from the model in setup and refreshed from the form on back or next, so returning to
     * this step shows the last entries.
     */
    @Nullable
    private com.pelmeria.android.model.user.address.Address _selectedAddress;

    /**
     * setup does not set it, so it stays null until back or next reads it from the form, and start
     * passes that null to the form unchanged.
     */
    @Nullable
    private Boolean _saveAddress;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _configuration = componentFactory.create(CheckoutConfiguration.class);
        _addressAssembler = componentFactory.create(AddressAssembler.class);

        _createAddressViewController = componentFactory.create(CreateAddressViewController.class);
        _createAddressViewController.setListener(this);

        _validateAddressRequest = componentFactory.create(ValidateAddressRequest.class);
        _validateAddressRequest.setDelegate(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        _selectedAddress = checkoutModel.checkoutData.oneOffDeliveryAddress;
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);

        // An address is pushed only if one exists, so a first visit without a model address leaves
        // the form as it is.
        if (_selectedAddress != null) {
            _createAddressViewController.setOneOffAddress(_selectedAddress);
        }
        _createAddressViewController.setSaveAddress(_saveAddress);

        present(_createAddressViewController);
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        _selectedAddress = _createAddressViewController.getOneOffAddress();
        _saveAddress = _createAddressViewController.getSaveAddress();

        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();

        _selectedAddress = _createAddressViewController.getOneOffAddress();
        _saveAddress = _createAddressViewController.getSaveAddress();

        getCheckoutModel().checkoutData.oneOffDeliveryAddress = _selectedAddress;
        getCheckoutModel().checkoutData.saveOneOffAddress = _saveAddress;

        // With validation on, the step finishes only later, from onRequestSuccess, once the
        // response shows no correction.
        if (_configuration.hasAddressValidation()) {
            // The animation stays up until one of the request callbacks stops it.
            startLoadingAnimationCancellable();
            _validateAddressRequest.setAddress(_addressAssembler.toSoap(_selectedAddress));
            _validateAddressRequest.execute();
        } else {
            finishStep();
        }
    }

    @Override
    public void onRequestSuccess(@NonNull CheckoutRequest<Address> request, @Nullable Address response) {
        stopLoadingAnimation();

        // A corrected address is shown for review instead of finishing, and the next press
        // validates it again.
        if (hasAddressBeenCorrected(response)) {
            _selectedAddress = _addressAssembler.fromSoap(response);
            _createAddressViewController.updateOneOffAddress(_selectedAddress);
            getCheckoutModel().checkoutData.oneOffDeliveryAddress = _selectedAddress;
        } else {
            finishStep();
        }
    }

    @Override
    public void onRequestError(@NonNull CheckoutRequest<Address> request) {
        // Any failure or cancellation abandons the step rather than finishing with the unvalidated
        // address.
        cancelCheckoutStep();
        stopLoadingAnimation();
    }

    /**
     * Returns true when at least one of the id, person, postal address or address fields is
     * non-null. For example, a response with only a postal address counts as corrected, while an
     * all-null response or null counts as accepted. The non-short-circuit & calls all four getters
     * every time.
     */
    private boolean hasAddressBeenCorrected(@Nullable Address address) {
        if (address == null) {
            return false;
        }

        return !(address.getId() == null & address.getPerson() == null & address.getPostalAddress() == null & address.getAddressFields() == null);
    }
}

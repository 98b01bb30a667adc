/*
 * Checkout sub-step that lists saved delivery addresses and records the user's choice. setup takes
 * the previously chosen id from the checkout model. setDeliveryAddresses hands the list to the
 * view controller, then preselects that id only if it is still in the list. Back keeps the current
 * selection locally, and next writes it into the model before continuing. A CreateAddressEvent
 * resets the model and finishes this step.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.CreateAddressEvent;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryAddressViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = DeliveryAddressSubStep.class)
public class DefaultDeliveryAddressesSubStep extends CheckoutStepBase implements DeliveryAddressSubStep, ComponentAssembly, CheckoutViewControllerListener {
    @NonNull
    private DeliveryAddressViewController _deliveryAddressViewController;

    /**
     * The id to preselect; it is loaded in setup and refreshed on back, but next writes straight
     * to the model instead.
     */
    @Nullable
    private Ident _selectedDeliveryAddressId;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _deliveryAddressViewController = componentFactory.create(DeliveryAddressViewController.class);
        _deliveryAddressViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        _selectedDeliveryAddressId = checkoutModel.checkoutData.deliveryAddressId;
    }

    @Override
    public void setDeliveryAddresses(@Nullable List<Address> addresses, @Nullable Ident selectedId) {
        _deliveryAddressViewController.setDeliveryAddresses(addresses, selectedId);
        fillSelectedAddress(addresses);
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        present(_deliveryAddressViewController);
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        _selectedDeliveryAddressId = _deliveryAddressViewController.getSelectedDeliveryAddressId();
        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();
        getCheckoutModel().checkoutData.deliveryAddressId = _deliveryAddressViewController.getSelectedDeliveryAddressId();

        super.onNextPressed(viewController);
    }

    @Override
    public boolean handleEvent(Event event) {
        // Returning true marks the event as handled; all other events go to the base class.
        if (event instanceof CreateAddressEvent) {
            resetCheckoutModel();
            finishStep();
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * Example: with list ids A and B and a stored id of B, B is selected; a stored id of C, a null
     * list or a null stored id clears the selection. The loop has no early exit, and every address
     * must have a non-null id.
     */
    private void fillSelectedAddress(@Nullable List<Address> addresses) {
        boolean addressExists = false;

        if (addresses != null && _selectedDeliveryAddressId != null) {
            for (Address address : addresses) {
                addressExists |= address.getId().equals(_selectedDeliveryAddressId);
            }
        }

        _deliveryAddressViewController.setSelectedDeliveryAddressId(addressExists ? _selectedDeliveryAddressId : null);
    }
}

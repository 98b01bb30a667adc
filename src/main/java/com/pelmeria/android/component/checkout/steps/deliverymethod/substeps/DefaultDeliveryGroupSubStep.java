/*
 * Handles the delivery-group checkout step. assemble builds the view controller and registers this
 * step as its listener, setup reads the remembered method id from the checkout data, and
 * setDeliveryMethodGroup hands the group to the view controller and keeps the remembered id only
 * when the group still has that method. start presents the view controller. Back keeps the current
 * choice in this step only, while Next resets the checkout model and then writes the group id and
 * method id into it.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethod;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodGroup;
import com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller.DeliveryGroupViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Lets the user pick one delivery method of a delivery method group.
 */
@Product(path = "commerce", productId = DeliveryGroupSubStep.class)
public class DefaultDeliveryGroupSubStep extends CheckoutStepBase implements DeliveryGroupSubStep, ComponentAssembly, CheckoutViewControllerListener {
    /**
     * Created in assemble, so assemble has to run before setDeliveryMethodGroup, start or any
     * button callback.
     */
    @NonNull
    private DeliveryGroupViewController _deliveryGroupViewController;

    /**
     * Null until setDeliveryMethodGroup is called; Next then stores a null group id.
     */
    @Nullable
    private DeliveryMethodGroup _deliveryMethodGroup;

    /**
     * Remembered across setup, back and the group check, so returning to the step can restore the
     * last choice.
     */
    @Nullable
    private Ident _selectedDeliveryMethodId;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _deliveryGroupViewController = componentFactory.create(DeliveryGroupViewController.class);
        _deliveryGroupViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        // setup has to come before setDeliveryMethodGroup, because fillSelectedMethod checks this
        // id against the group.
        _selectedDeliveryMethodId = checkoutModel.checkoutData.deliveryMethodId;
    }

    @Override
    public void setDeliveryMethodGroup(@NonNull DeliveryMethodGroup deliveryMethodGroup) {
        _deliveryMethodGroup = deliveryMethodGroup;
        // The view controller gets the group before the selection, so the selection can be checked
        // against methods it already has.
        _deliveryGroupViewController.setDeliveryMethodGroup(deliveryMethodGroup);
        fillSelectedMethod(deliveryMethodGroup);
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        present(_deliveryGroupViewController);
    }

    @Override
    public void onBackPressed(ViewController viewController) {
        // Back keeps the choice only in this field and leaves the checkout model unchanged.
        _selectedDeliveryMethodId = _deliveryGroupViewController.getSelectedDeliveryMethodId();
        super.onBackPressed(viewController);
    }

    @Override
    public void onNextPressed(ViewController viewController) {
        resetCheckoutModel();
        // Stored after the reset so the new choice is not cleared with the rest.
        getCheckoutModel().checkoutData.deliveryMethodGroupId = _deliveryMethodGroup != null ? _deliveryMethodGroup.id : null;
        getCheckoutModel().checkoutData.deliveryMethodId = _deliveryGroupViewController.getSelectedDeliveryMethodId();

        super.onNextPressed(viewController);
    }

    /**
     * Keeps the remembered method only if the group still has it; otherwise nothing is selected
     * and the view controller falls back to the first method.
     */
    private void fillSelectedMethod(@NonNull DeliveryMethodGroup deliveryMethodGroup) {
        boolean methodExists = false;

        if (_selectedDeliveryMethodId != null) {
            for (DeliveryMethod method : deliveryMethodGroup.deliveryMethods) {
                // The loop does not stop at a match: with methods A and B and a remembered B, the
                // flag becomes true at B and |= keeps it true.
                methodExists |= _selectedDeliveryMethodId.equals(method.id);
            }
        }

        _deliveryGroupViewController.setSelectedDeliveryMethodId(methodExists ? _selectedDeliveryMethodId : null);
    }
}

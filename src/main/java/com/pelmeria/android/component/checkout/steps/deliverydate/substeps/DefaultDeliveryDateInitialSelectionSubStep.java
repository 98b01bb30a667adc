/*
 * Shows the screen where the user picks ASAP or a custom delivery date, as a checkout sub-step.
 * assemble creates the view controller and must run before setup and start. setup preselects a
 * type from the model, and start presents the screen. The parent reads the chosen type back when
 * the sub-step finishes.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateSelectionType;
import com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller.DeliveryDateInitialSelectionViewController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Provides delivery date initial selection type checkout screen.
 *
 * @see DeliveryDateInitialSelectionSubStep
 */
@Product(path = "commerce", productId = DeliveryDateInitialSelectionSubStep.class)
public class DefaultDeliveryDateInitialSelectionSubStep extends CheckoutStepBase implements DeliveryDateInitialSelectionSubStep, ComponentAssembly, CheckoutViewControllerListener {

    @NonNull
    private DeliveryDateInitialSelectionViewController _initialSelectionViewController;

    @Override
    public void assemble(@NonNull ComponentFactory registry, @NonNull AssemblyContext context) {
        _initialSelectionViewController = registry.create(DeliveryDateInitialSelectionViewController.class);
        _initialSelectionViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        super.setup(checkoutModel);
        // A null delivery date preselects ASAP and any stored date preselects CUSTOM, so coming
        // back to this screen shows the earlier choice; for example, a date already saved from the
        // custom picker makes CUSTOM the default.
        _initialSelectionViewController.setSelectedDeliveryDateSelectionType(checkoutModel.checkoutData.deliveryDate == null
                ? DeliveryDateSelectionType.ASAP : DeliveryDateSelectionType.CUSTOM);
    }

    @NonNull
    @Override
    public DeliveryDateSelectionType getSelectedDeliveryDateSelectionType() {
        // The parent calls this even when the screen was never presented, so the value then comes
        // only from what setup preselected.
        return _initialSelectionViewController.getSelectedDeliveryDateSelectionType();
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        present(_initialSelectionViewController);
    }
}

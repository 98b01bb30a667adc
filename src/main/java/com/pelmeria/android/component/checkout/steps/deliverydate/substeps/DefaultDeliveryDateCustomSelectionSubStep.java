/*
 * Shows the custom delivery date picker as a checkout sub-step and lets its parent pass dates in
 * and read the choice back. assemble creates the view controller and must run first. setup then
 * seeds the controller with the model's current delivery date, setSelectableDates passes in the
 * server's dates, and start presents the screen.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller.DeliveryDateCustomSelectionViewController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Date;
import java.util.List;

/**
 * Provides custom delivery date selection checkout screen.
 *
 * @see DeliveryDateCustomSelectionSubStep
 */
@Product(path = "commerce", productId = DeliveryDateCustomSelectionSubStep.class)
public class DefaultDeliveryDateCustomSelectionSubStep extends CheckoutStepBase implements DeliveryDateCustomSelectionSubStep, ComponentAssembly, CheckoutViewControllerListener {

    private DeliveryDateCustomSelectionViewController _customSelectionViewController;

    @Override
    public void assemble(@NonNull ComponentFactory registry, @NonNull AssemblyContext context) {
        _customSelectionViewController = registry.create(DeliveryDateCustomSelectionViewController.class);
        // Registering as listener sends the view controller's events to this sub-step.
        _customSelectionViewController.setListener(this);
    }

    @Override
    public void setup(@NonNull CheckoutModel checkoutModel) {
        super.setup(checkoutModel);
        // The model's delivery date may be null, as it is after an ASAP choice; it is handed over
        // unchanged.
        _customSelectionViewController.setDeliveryDate(checkoutModel.checkoutData.deliveryDate);
    }

    @Override
    public void setSelectableDates(@NonNull List<DateTime> deliveryDates) {
        // Called by the parent only after a successful server request, so without the dynamic
        // strategy the picker keeps whatever dates its controller has by default.
        _customSelectionViewController.setSelectableDates(deliveryDates);
    }

    @NonNull
    @Override
    public Date getSelectedDeliveryDate() {
        // Nothing is cached here; each call asks the view controller for its current date.
        return _customSelectionViewController.getDeliveryDate();
    }

    @Override
    public void start(@NonNull CheckoutModel checkoutModel) {
        super.start(checkoutModel);
        present(_customSelectionViewController);
    }
}

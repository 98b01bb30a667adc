/*
 * Builds the ordered step list from the checkout configuration obtained at assembly, creating each
 * step through the injected component factory. The list always starts with the delivery method
 * step and ends with the summary and place-order steps, so it holds three to five steps.
 */
package com.pelmeria.android.component.checkout;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverydate.DeliveryDateCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliverymethod.DeliveryMethodCheckoutStep;
import com.pelmeria.android.component.checkout.steps.deliveryoption.DeliveryOptionCheckoutStep;
import com.pelmeria.android.component.checkout.steps.placeorder.PlaceOrderCheckoutStep;
import com.pelmeria.android.component.checkout.steps.remark.RemarkCheckoutStep;
import com.pelmeria.android.component.checkout.steps.summary.SummaryCheckoutStep;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.LinkedList;
import java.util.List;

/**
 * Encapsulates which step are added in the checkout process.
 * <p/>
 *
 */
@Product(path = "commerce", productId = CheckoutCoordinatorStrategy.class)
public class DefaultCheckoutCoordinatorStrategy implements CheckoutCoordinatorStrategy, ComponentAssembly {
    @NonNull
    private CheckoutConfiguration _configuration;

    @Inject
    private ComponentFactory _factory;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _configuration = factory.create(CheckoutConfiguration.class);
    }

    @NonNull
    @Override
    public List<CheckoutStep> createCheckoutSteps() {
        LinkedList<CheckoutStep> steps = new LinkedList<>();

        steps.add(create(DeliveryMethodCheckoutStep.class));

        // DELIVERY_OPTIONS adds the option step, IMMEDIATE adds no date step, and DATE_PICKER or
        // DYNAMIC_DATE_PICKER add the date step; with the default configuration the list is
        // method, date, remark, summary, place order.
        if (_configuration.getDeliveryDateStrategy() == CheckoutConfiguration.DeliveryDateStrategy.DELIVERY_OPTIONS) {
            steps.add(create(DeliveryOptionCheckoutStep.class));
        } else if (_configuration.getDeliveryDateStrategy() != CheckoutConfiguration.DeliveryDateStrategy.IMMEDIATE) {
            steps.add(create(DeliveryDateCheckoutStep.class));
        }

        if (_configuration.hasRemarks()) {
            steps.add(create(RemarkCheckoutStep.class));
        }

        steps.add(create(SummaryCheckoutStep.class));
        steps.add(create(PlaceOrderCheckoutStep.class));

        return steps;
    }

    /**
     * Available to subclasses; it returns the factory product for the given id, typed by what the
     * call site expects.
     */
    @NonNull
    protected final <T> T create(@NonNull Class<? extends T> productId) {
        return _factory.create(productId);
    }
}

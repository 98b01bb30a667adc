/*
 * Requests a CheckoutCoordinatorStrategy from the injected factory for every intent without
 * reading the intent, so the launching intent never changes which steps run.
 */
package com.pelmeria.android.component.checkout;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = CheckoutCoordinatorStrategyFactory.class)
public class DefaultCheckoutCoordinatorStrategyFactory implements CheckoutCoordinatorStrategyFactory {

    @Inject
    private ComponentFactory _factory;

    @Override
    public CheckoutCoordinatorStrategy createStrategyForIntent(@NonNull Intent intent) {
        return _factory.create(CheckoutCoordinatorStrategy.class);
    }


}

package com.pelmeria.android.component.checkout;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates a {@link CheckoutCoordinatorStrategy} based on the {@link Intent}
 * that started the checkout.
 *
 */

@ProductId
public interface CheckoutCoordinatorStrategyFactory {

    /**
     * The default implementation ignores the intent and always returns the default strategy.
     */
    public CheckoutCoordinatorStrategy createStrategyForIntent(@NonNull Intent intent);
}

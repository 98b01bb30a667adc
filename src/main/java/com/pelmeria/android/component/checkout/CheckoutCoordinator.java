/*
 * Runs a checkout in a navigation activity with a strategy that supplies the steps; in the default
 * implementation setActivity must precede startCheckout, or it throws IllegalStateException.
 */
package com.pelmeria.android.component.checkout;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.navigation.NavigationActivity;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Interfaces to start the {@link DefaultCheckoutCoordinator} logic is checkout.
 *
 */

@ProductId
public interface CheckoutCoordinator {
    public void setActivity(@NonNull NavigationActivity activity);

    public void setCoordinatorStrategy(@NonNull CheckoutCoordinatorStrategy strategy);

    public void startCheckout();
}

/*
 * Contract for one checkout step. It is given a delegate and a navigation controller, and it
 * receives the shared CheckoutModel through setup and start.
 */
package com.pelmeria.android.component.checkout.steps;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;

public interface CheckoutStep {

    void setDelegate(@NonNull CheckoutStepDelegate delegate);

    void setNavigationController(@NonNull NavigationController navigationController);

    void setup(@NonNull CheckoutModel checkoutModel);

    void start(@NonNull CheckoutModel checkoutModel);

}

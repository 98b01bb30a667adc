package com.pelmeria.android.component.checkout.steps;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.checkout.model.CheckoutModel;

/**
 * Implemented by the checkout component to drive moving between steps and the loading state.
 */
public interface CheckoutStepDelegate {
    /**
     * Notify the checkout component the step is finished. The checkout component will go to the
     * next step.
     *
     * @param step          the current checkout step.
     * @param checkoutModel the model object to pass to the next step.
     */
    void onCheckoutStepFinished(@NonNull CheckoutStep step, @NonNull CheckoutModel checkoutModel);

    /**
     * Notify the checkout component that the user has explicitly cancelled the step.
     *
     * @param step the current checkout step.
     */
    void onCheckoutStepCanceled(@NonNull CheckoutStep step);

    /**
     * Cancel the whole checkout process explicitly. You may want to call this from the current
     * step when there is a critical problem occurred.
     *
     * @param step the current checkout step.
     */
    void cancelCheckout(@NonNull CheckoutStep step);

    /**
     * Show a view controller created by the checkout step.
     *
     * @param viewController the view controller to present.
     * @param checkoutStep   the checkout step which creates the view controller.
     */
    void present(@NonNull ViewController viewController, @NonNull CheckoutStep checkoutStep);

    /**
     * Start a loading animation that cannot be cancelled.
     */
    void setLoadingNotCancellable();

    /**
     * Stop loading animation.
     */
    void setDoneLoading();

    /**
     * Set loading animation can be cancelled
     */
    void setLoadingCancellable();
}

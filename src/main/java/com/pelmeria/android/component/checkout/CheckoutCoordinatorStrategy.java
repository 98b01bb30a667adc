package com.pelmeria.android.component.checkout;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

/**
 * Encapsulates which steps are added in the checkout process.
 * <p/>
 *
 */

@ProductId
public interface CheckoutCoordinatorStrategy {
    /**
     * Called when the checkout coordinator has been set up.
     *
     * Call {@code completion} once you're done setting up.
     *
     * @param steps        the list of steps that the coordinator will run.
     * @param initialModel the initial model from which the coordinator will be running.
     * @param completion   the completion to call, after everything is setup.
     */
    default public void setup(@NonNull List<CheckoutStep> steps, @NonNull CheckoutModel initialModel, @NonNull Runnable completion) {
        // Steps only start after completion runs, so an override that never calls it leaves
        // checkout waiting behind the loading dialog.
        completion.run();
    }

    /**
     * Order matters: steps run in list order and finishing the last one ends checkout with a
     * success result. The list must not be empty.
     */
    @NonNull
    public List<CheckoutStep> createCheckoutSteps();

    /**
     * Defines whether a step should be started in the checkout process.
     * If a step is not started and {@code shouldStartStep} returns {@code false},
     * the checkout process will resume on the next step, as if this one was finished.
     *
     * @param currentStep  the current step to start.
     * @param currentModel the current model of the checkout process.
     * @return whether the step shall be started.
     */
    default public boolean shouldStartStep(@NonNull CheckoutStep currentStep, @NonNull CheckoutModel currentModel) {
        return true;
    }
}

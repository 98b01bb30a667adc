package com.pelmeria.android.component.checkout.steps;

import android.support.annotation.NonNull;

/**
 * A single checkout call whose result goes to a delegate; set the delegate before execute or no
 * callback is delivered.
 */
public interface CheckoutRequest<Response> {

    /**
     * Set a delegate for the request. The delegate is where callbacks are delivered when the
     * request is executed.
     *
     * @param delegate a delegate object. See {@link CheckoutRequestDelegate}
     */
    void setDelegate(@NonNull CheckoutRequestDelegate<Response> delegate);

    /**
     * Execute the request.
     */
    void execute();

}

package com.pelmeria.android.component.checkout.steps;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Receives the outcome of a CheckoutRequest; at most one of the two callbacks is expected per
 * execution, except that a cancel reports an error too.
 */
public interface CheckoutRequestDelegate<Response> {

    /**
     * This method is called in the UI thread when the request is executed successfully.
     *
     * @param request  the request that calls this method.
     * @param response response.
     */
    void onRequestSuccess(@NonNull CheckoutRequest<Response> request, @Nullable Response response);

    /**
     * This method is called in the UI thread when an underlying problem occurs. For unknown or
     * unexpected cases, an error dialog is displayed to the user by the request object.
     *
     * @param request the request that calls this method.
     */
    void onRequestError(@NonNull CheckoutRequest<Response> request);

}

/*
 * Declares the remote calls a checkout makes. startCheckout returns a non-null string, and every
 * later call except ping is keyed by a checkout ID string. The step queries also take the current
 * CheckoutData and may return null. The summary and the order result are declared non-null.
 * Because it extends Cancelable, CheckoutRequestBase can cancel a call that is in flight.
 */
package com.pelmeria.android.component.checkout.remoting;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.model.CheckoutData;
import com.pelmeria.android.component.checkout.steps.deliverydate.model.DeliveryDatesResponse;
import com.pelmeria.android.component.checkout.steps.deliverymethod.model.DeliveryMethodsResponse;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.ifxcore.remoting.Cancelable;
import com.pelmeria.android.resources.order.OrderDetail;

public interface CheckoutService extends Cancelable {

    @NonNull
    String startCheckout();

    @Nullable
    DeliveryOptionsResponse getDeliveryOptions(CheckoutData checkoutData, String checkoutId) throws OrderException;

    @Nullable
    DeliveryMethodsResponse getDeliveryMethods(CheckoutData checkoutData, String checkoutId) throws OrderException;

    @Nullable
    DeliveryDatesResponse getDeliveryDates(CheckoutData checkoutData, String checkoutId) throws OrderException;

    @Nullable
    Form getRemarkConfigurations(CheckoutData checkoutData, String checkoutId) throws OrderException;

    @NonNull
    OrderDetail getSummary(CheckoutData checkoutData, String checkoutId) throws OrderException;

    /**
     * Unlike the step queries, this call takes only the checkout ID and can also fail with
     * UnknownStateException, besides OrderException.
     */
    @NonNull
    OrderResponse placeOrder(String checkoutId) throws OrderException, UnknownStateException;

    void ping(int delayInMilliSeconds);

}

/*
 * Declares what the parent delivery date step needs from the custom picker sub-step beyond a plain
 * checkout step: passing in server dates and reading back the chosen date, which must not be null.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.substeps;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Date;
import java.util.List;

/**
 * Provides custom delivery date selection checkout screen.
 *
 * @see DefaultDeliveryDateCustomSelectionSubStep
 */
@ProductId
public interface DeliveryDateCustomSelectionSubStep extends CheckoutStep {

    void setSelectableDates(@NonNull List<DateTime> deliveryDates);

    @NonNull
    Date getSelectedDeliveryDate();
}

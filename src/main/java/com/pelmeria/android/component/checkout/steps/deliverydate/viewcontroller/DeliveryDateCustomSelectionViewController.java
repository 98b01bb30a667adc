/*
 * Contract for the checkout screen where the user picks a specific delivery date from a list of
 * allowed days.
 */
package com.pelmeria.android.component.checkout.steps.deliverydate.viewcontroller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Date;
import java.util.List;

@SuppressWarnings("unused")
@ProductId
public interface DeliveryDateCustomSelectionViewController extends CheckoutViewController {

    void setSelectableDates(@NonNull List<DateTime> selectableDates);

    @Nullable
    Date getDeliveryDate();

    void setDeliveryDate(@Nullable Date deliveryDate);
}

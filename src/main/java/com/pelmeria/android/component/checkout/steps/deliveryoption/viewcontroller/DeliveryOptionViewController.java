/*
 * Contract between the delivery-option step and its view. The step supplies the loaded options and
 * an initial selection, which may be null, and later reads back the id the user chose.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.viewcontroller;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.checkout.steps.CheckoutViewController;
import com.pelmeria.android.component.checkout.steps.deliveryoption.model.DeliveryOptionsResponse;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryOptionViewController extends CheckoutViewController {
    void setDeliveryOptionsResponse(@NonNull DeliveryOptionsResponse deliveryOptionsResponse);

    void setSelectedDeliveryOption(@Nullable Ident deliveryMethodId);

    /**
     * The default implementation returns null while no option is selected.
     */
    Ident getSelectedDeliveryOption();
}

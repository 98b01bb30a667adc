/*
 * Marker product id for the sub-step that creates a delivery address; it adds nothing to
 * CheckoutStep.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.substeps;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface CreateAddressSubStep extends CheckoutStep {
}

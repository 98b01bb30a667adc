/*
 * Product id under which the component factory creates the remark checkout step.
 */
package com.pelmeria.android.component.checkout.steps.remark;

import com.pelmeria.android.component.checkout.steps.CheckoutStep;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface RemarkCheckoutStep extends CheckoutStep {
}

/*
 * Contract for a price summary component: callers give it a quantity and a quantity picker model,
 * and they place the view it returns.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuantityPickerPriceSummaryController
{
    @NonNull
    ComponentUI getPriceSummary();

    void setQuantity(int quantity);

    void setQuantityPickerModel(@NonNull QuantityPickerModel model);
}

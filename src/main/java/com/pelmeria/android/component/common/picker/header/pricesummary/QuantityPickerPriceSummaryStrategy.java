/*
 * Contract for supplying extra price lines. The controller shows each returned detail as a row,
 * adds its amount to the total, and may pass a null model.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface QuantityPickerPriceSummaryStrategy
{
    @NonNull
    List<PriceDetail> getPriceDetails(QuantityPickerModel model, int pickerQuantity);
}

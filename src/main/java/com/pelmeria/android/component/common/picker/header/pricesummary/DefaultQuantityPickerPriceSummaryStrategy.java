/*
 * Default strategy that supplies no price details, so the controller keeps its detail section
 * hidden and shows a total equal to the row price for the quantity.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.price.PriceDetail;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Collections;
import java.util.List;

@Product(path = "commerce", productId = QuantityPickerPriceSummaryStrategy.class)
public class DefaultQuantityPickerPriceSummaryStrategy implements QuantityPickerPriceSummaryStrategy
{
    @NonNull
    @Override
    public List<PriceDetail> getPriceDetails(QuantityPickerModel model, int pickerQuantity) {
        return Collections.emptyList();
    }
}

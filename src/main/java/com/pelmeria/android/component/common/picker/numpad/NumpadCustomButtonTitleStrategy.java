/*
 * Declares the pluggable strategy, registered as a component factory product id, that titles an
 * extra numpad button and computes its quantity from a picker model, which must be set first
 * through setModel.
 */
package com.pelmeria.android.component.common.picker.numpad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumpadCustomButtonTitleStrategy {

    public void setModel(@NonNull QuantityPickerModel model);

    @Nullable
    public String createTitle();

    public Integer increaseQuantity(int multiplier);
}

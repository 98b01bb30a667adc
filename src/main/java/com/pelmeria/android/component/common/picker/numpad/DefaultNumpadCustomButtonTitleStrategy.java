/*
 * Supplies the title and the quantity for an extra numpad button, both taken from the packaging
 * unit of the quantity picker model given through setModel. The button gets a title only when one
 * package holds more than the model's quantity step. Its quantity comes from the package size and
 * the multiplier, and it is dropped when it exceeds the model's maximum.
 */
package com.pelmeria.android.component.common.picker.numpad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NumpadCustomButtonTitleStrategy.class)
public class DefaultNumpadCustomButtonTitleStrategy implements NumpadCustomButtonTitleStrategy {

    private QuantityPickerModel _model;

    @Override
    public void setModel(@NonNull QuantityPickerModel model) {
        _model = model;
    }

    @Nullable
    @Override
    public String createTitle() {
        Unit packagingUnit = getPackagingUnit();
        // getPackagingUnit returns null while no model is set, so this test stops before _model is
        // read. Example: with a package of 6 and a step of 1 the package name is returned; with a
        // package of 1 and a step of 1 the result is null.
        if (packagingUnit != null && packagingUnit.getQuantity() > _model.getQuantityStep())
            return packagingUnit.getName();
        else
            return null;
    }

    @Override
    public Integer increaseQuantity(int multiplier) {
        Unit packagingUnit = getPackagingUnit();
        if (packagingUnit == null || _model == null)
            return null;
        int packagingPricingAmount = packagingUnit.getQuantity();
        // The package size plus the multiplier is passed to QuantityStepUtil.floorToQuantityStep,
        // with the package size as the step.
        int number = QuantityStepUtil.floorToQuantityStep(packagingPricingAmount + multiplier, packagingPricingAmount);
        // A result equal to the maximum is returned; only a larger one becomes null.
        return number <= _model.getMaximumQuantity() ? number : null;
    }

    @Nullable
    private Unit getPackagingUnit() {
        return _model != null ? _model.getPackagingUnit() : null;
    }

}

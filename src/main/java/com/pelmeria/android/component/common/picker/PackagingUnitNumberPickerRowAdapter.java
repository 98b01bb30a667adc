/*
 * Extends the basic row adapter so that rows holding a whole number of packaging units show "n x
 * unit name" in place of the marker, and left-aligns the primary text. The packaging unit is
 * cached from the model on each change notification, after the base class caches the step.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.positionedit.quantityedit.NumberPickerRowAdapter;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NumberPickerRowAdapter.class)
public class PackagingUnitNumberPickerRowAdapter extends BasicNumberPickerRowAdapter {

    @Nullable
    private Unit _packagingUnit;

    @Override
    @Nullable
    public String getSecondaryText(int position) {
        String secondaryText = super.getSecondaryText(position);
        if (_packagingUnit != null) {
            int quantity = positionToQuantity(position);
            int packagingQuantity = _packagingUnit.getQuantity();
            // Packaging quantity 6 with step 1 labels quantity 12 as "2 x" plus the unit name.
            // With a step of 6 or more, no label is shown, because the packaging quantity must
            // exceed the step.
            if (shallDisplayPackagingUnit(quantity, packagingQuantity, getStep())) {
                secondaryText = (quantity / packagingQuantity) + " x " + _packagingUnit.getName();
            }
        }
        return secondaryText;
    }

    @Override
    public HorizontalAlignment getPrimaryTextHorizontalAlignment() {
        return HorizontalAlignment.START;
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model) {
        super.onQuantityPickerModelChanged(model);
        _packagingUnit = model.getPackagingUnit();
    }

    private boolean shallDisplayPackagingUnit(int quantity, int packagingQuantity, int step) {
        int remainder = quantity % packagingQuantity;
        return (packagingQuantity > step) && (remainder == 0);
    }

    @Override
    public boolean hasSecondaryText(int position) {
        return true;
    }
}

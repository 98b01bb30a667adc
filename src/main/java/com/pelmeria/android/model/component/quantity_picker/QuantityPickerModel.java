/*
 * Contract a quantity picker reads: delete and edit flags, quantity bounds and step, unit and
 * price details, availability and title, plus listener registration. The nullable getters may
 * return null when that data is absent; each implementation in this package calls a new listener
 * back immediately when it is added.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;

public interface QuantityPickerModel {

    boolean canDelete();
    boolean isEditing();
    int getMaximumQuantity();
    int getMinimumQuantity();
    int getQuantityStep();

    @Nullable
    String getBaseUnit();

    @Nullable
    Unit getPackagingUnit();

    @Nullable
    Unit getPriceDisplayUnit();

    @Nullable
    Price getPrice();

    @Nullable
    AvailabilityProvider getAvailabilityProvider();

    @Nullable
    String getTitle();

    void addQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener);
    void removeQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener);


}

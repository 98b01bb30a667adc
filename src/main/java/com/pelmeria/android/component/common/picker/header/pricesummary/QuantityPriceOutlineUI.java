/*
 * Contract for the row that shows quantity, unit and price as text; each setter takes an already
 * formatted string and accepts null.
 */
package com.pelmeria.android.component.common.picker.header.pricesummary;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.ui.ComponentUI;

public interface QuantityPriceOutlineUI extends ComponentUI
{
    void applyStyle(@NonNull QuantityPriceOutlineStyle style);

    void setQuantity(@Nullable String quantity);

    void setUnit(@Nullable String unit);

    void setPrice(@Nullable String price);

}

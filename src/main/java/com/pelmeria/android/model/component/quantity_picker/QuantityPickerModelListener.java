/*
 * Receives the changed QuantityPickerModel so that its state can be read again.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.support.annotation.NonNull;

public interface QuantityPickerModelListener {
    void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model);
}

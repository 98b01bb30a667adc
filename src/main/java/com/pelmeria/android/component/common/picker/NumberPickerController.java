/*
 * Contract for the picker component the quantity picker screen embeds: it receives the model, a
 * style and the current number, and exposes its picker as a ComponentUI that the screen adds to
 * its layout.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface NumberPickerController extends EventSource {
    void setModel(@NonNull QuantityPickerModel quantityPickerModel);

    void applyStyle(@NonNull NumberPickerStyle style);

    void setNumber(int number);

    ComponentUI getPicker();
}

/*
 * Contract for the quantity picker screen. It takes a model, a Quantity whose value it shows and
 * updates, and a text model for the position remark, and it exposes its root view.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface QuantityPickerController extends EventSource {

    void setModel(@NonNull QuantityPickerModel quantityPickerModel);

    void setQuantity(@NonNull Quantity quantity);

    void setPositionTextModel(@NonNull StringEditTextModel positionTextModel);

    @NonNull
    View getView();
}

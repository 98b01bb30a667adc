/*
 * Contract shared by the roll picker and numeric pad: start and stop control event reporting,
 * setModel supplies the limits, setNumber and getNumber exchange the current quantity, and getView
 * gives the view to embed.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;

public interface NumberController extends EventSource {

    void start();

    void stop();

    void setModel(@NonNull QuantityPickerModel quantityPickerModel);

    void setNumber(int number);

    int getNumber();

    @NonNull
    View getView();
}

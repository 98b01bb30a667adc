/*
 * Declares the quantity picker row that shows a position's remark text and opens it for editing.
 * As an EventSource, the row is given the handler that it tells when the user asks to edit the
 * text.
 */
package com.pelmeria.android.component.common.picker.remark;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuantityPickerRemarkItem extends EventSource {

    public void setPositionTextModel(@Nullable StringEditTextModel positionTextModel);

    @NonNull
    public ComponentUI getComponent();

    public void applyStyle(@NonNull QuantityPickerRemarkItemStyle style);
}

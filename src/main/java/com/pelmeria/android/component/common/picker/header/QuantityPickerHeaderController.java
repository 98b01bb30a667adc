/*
 * Product-id contract for the quantity picker header: the header view, its style, an optional
 * remark item, the quantity and the model.
 */
package com.pelmeria.android.component.common.picker.header;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuantityPickerHeaderController {

	@NonNull
	ComponentUI getHeader();

	void applyStyle(@NonNull QuantityPickerHeaderStyle style);

	/**
	 * Passing null removes any remark item shown.
	 */
	void setRemarkItem(@Nullable ComponentUI remarkItem);

	void setQuantity(int quantity);

	void setModel(@NonNull QuantityPickerModel model);
}

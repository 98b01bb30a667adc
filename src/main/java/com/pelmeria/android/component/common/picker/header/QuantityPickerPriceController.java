/*
 * Product-id contract for the header's price row: its component, the price, the unit to show it
 * in, and whether the unit is visible.
 */
package com.pelmeria.android.component.common.picker.header;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuantityPickerPriceController {

	@NonNull
	ComponentUI getComponent();
	void setPrice(@Nullable Price price);
	/**
	 * 是否显示价格单位
	 * @param show 显示
	 */
	void showPriceUnit(boolean show);
	/**
	 * The header controller sets this from the model's price display unit on each model change,
	 * and the unit may be null.
	 */
	void setPriceDisplayUnit(@Nullable Unit priceDisplayUnit);

}

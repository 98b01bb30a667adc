/*
 * Style contract read by DefaultDeliveryHeaderItem, with one style for each part of the header
 * row: container, text, title and icon.
 */
package com.pelmeria.android.common.order.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface DeliveryHeaderItemStyle {
	@NonNull
	CaretCellStyle getContainerStyle();
	@NonNull
	TextStyle getTextStyle();
	@NonNull
	TextStyle getTitleStyle();
	@NonNull
	ImageStyle getIconStyle();
}

/*
 * Supplies the component factory's DeliveryHeaderItemStyle. assemble creates four styles: a white,
 * full-width caret cell style, a primary text style for the title, a secondary text style for the
 * body text and an image style for the icon. Each getter returns the instance assemble stored.
 * Before assemble has run, the getters return null despite their NonNull annotations.
 */
package com.pelmeria.android.common.order.delivery;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = DeliveryHeaderItemStyle.class)
public class DefaultDeliveryHeaderItemStyle implements DeliveryHeaderItemStyle, ComponentAssembly {
	private CaretCellStyle _containerStyle;
	private ImageStyle _iconStyle;
	private TextStyle _titleStyle;
	private TextStyle _textStyle;

	@Override
	@NonNull
	public CaretCellStyle getContainerStyle() {
		return _containerStyle;
	}

	@Override
	@NonNull
	public TextStyle getTextStyle() {
		return _textStyle;
	}

	@Override
	@NonNull
	public TextStyle getTitleStyle() {
		return _titleStyle;
	}

	@Override
	@NonNull
	public ImageStyle getIconStyle() {
		return _iconStyle;
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_containerStyle = factory.create(CaretCellStyle.class);
		_containerStyle.setBackgroundColor(Color.WHITE);
		_containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		_titleStyle = factory.create(PrimaryTextStyle.class);
		_textStyle = factory.create(SecondaryTextStyle.class);
		// The text line sits below the icon-and-title row, so this left padding indents it
		// relative to that row.
		_textStyle.setPaddingLeft(26);

		_iconStyle = factory.create(ImageStyle.class);
		// Separates the icon from the title that follows it in the same row.
		_iconStyle.setPaddingRight(16);
		_iconStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
	}
}

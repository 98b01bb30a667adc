/*
 * Default caret cell style: after the base assembly it makes the cell span its parent's width,
 * copies the theme's default padding on all four sides and its minimum cell height, and sets a
 * ripple color.
 */
package com.pelmeria.android.ui.cell.caret;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = CaretCellStyle.class)
public class DefaultCaretCellStyle extends StyleBase implements CaretCellStyle
{

	/**
	 * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
	 */
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		// The base assembly runs first so the defaults set below override whatever it set.
		super.assemble(factory, context);

		// defaults
		_width = ViewGroup.LayoutParams.MATCH_PARENT;

		Padding defaultPadding = AppTheme.getDefaultPadding();

		setPaddingLeft(defaultPadding.left);
		setPaddingRight(defaultPadding.right);
		setPaddingTop(defaultPadding.top);
		setPaddingBottom(defaultPadding.bottom);

		setMinHeight(AppTheme.getDefaultMinimalCellHeight());

		// ripple color shown when the cell is pressed
		setRippleColor(0xffdcdcdc);
	}
}

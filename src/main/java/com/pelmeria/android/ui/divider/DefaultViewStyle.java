/*
 * Default style for the divider's line view: after base assembly it sets a height of one pixel
 * converted to dp, a match-parent width and a fixed background color. When DefaultDividerUI
 * applies a DividerStyle, these values are replaced by the divider's own width, height and color.
 */
package com.pelmeria.android.ui.divider;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ViewStyle.class)
public class DefaultViewStyle extends StyleBase implements ViewStyle, ComponentAssembly
{

	/**
	 * @see ComponentAssembly#assemble(ComponentFactory, AssemblyContext)
	 */
	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
	{
		super.assemble(factory, context);

		// Converting one pixel to dp keeps the line one physical pixel thick at any density.
		setHeight(StyleUtil.pixelToDp(1));
		// The line matches its parent's width.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

		setBackgroundColor(0xffdcdcdc);
	}
}

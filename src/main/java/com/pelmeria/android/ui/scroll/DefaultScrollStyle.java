/*
 * Holds the fill-viewport flag for scroll containers, sets it to true when the component factory
 * assembles the style, and takes it from another style only when that style is a ScrollStyle.
 */
package com.pelmeria.android.ui.scroll;

import android.support.annotation.NonNull;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = ScrollStyle.class)
public class DefaultScrollStyle extends StyleBase implements ScrollStyle {

	private boolean _fillViewport;


	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		super.assemble(factory, context);
		// This is assigned after super.assemble, so the default is in place once assembly returns.
		_fillViewport = true;
	}

	@Override
	public void setFillViewport(boolean fillViewport) {
		_fillViewport = fillViewport;
	}

	@Override
	public boolean getFillViewport() {
		return _fillViewport;
	}

	@Override
	public void copyFrom(@NonNull Style style) {
		super.copyFrom(style);

		// For any other Style, only the base-class fields are copied and the flag keeps its
		// current value.
		if (style instanceof ScrollStyle) {
			_fillViewport = ((ScrollStyle) style).getFillViewport();
		}
	}
}

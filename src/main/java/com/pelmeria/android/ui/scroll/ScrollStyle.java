/*
 * Style contract that adds one fill-viewport flag, read and written through a getter and setter.
 */
package com.pelmeria.android.ui.scroll;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ScrollStyle extends Style {
	void setFillViewport(boolean fillViewport);

	boolean getFillViewport();
}

package com.pelmeria.android.ui.divider;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * UI component that serves as a divider.
 */
@ProductId
public interface DividerUI extends ComponentUI
{

	/**
	 * Applies the given style to the divider.
	 */
	void applyStyle(DividerStyle style);
}

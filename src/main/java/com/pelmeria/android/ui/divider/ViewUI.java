package com.pelmeria.android.ui.divider;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Bare view component that the divider draws as its line; it is sized and coloured only through
 * applyStyle.
 */
@ProductId
public interface ViewUI extends ComponentUI
{
	/**
	 * Apply the given style to the component.
	 *
	 * @param style The style object that will be used for styling.
	 */
	void applyStyle(ViewStyle style);
}

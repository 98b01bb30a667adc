/*
 * Product id for the caret cell: callers style it, place a content component in it and switch it
 * between enabled and disabled.
 */
package com.pelmeria.android.ui.cell.caret;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A cell that shows its content with a caret to the right, leading to another screen.
 */
@ProductId
public interface CaretCellUI extends ComponentUI
{
	void applyStyle(CaretCellStyle style);

	/**
	 * Puts the content in front of the caret.
	 */
	void setContent(ComponentUI contentUI);

	/**
	 * A disabled cell shows no caret.
	 */
	void setEnabled(boolean enabled);
}

package com.pelmeria.android.ui.cell.caret;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style for the cell that displays a caret icon to the right of the content indicating that additional information may be
 * available in a different screen.
 */
@ProductId
public interface CaretCellStyle extends Style
{
}

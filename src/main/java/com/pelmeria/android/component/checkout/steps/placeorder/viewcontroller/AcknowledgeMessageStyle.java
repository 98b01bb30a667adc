/*
 * Product id for the text-cell style of the order acknowledgement message, adding no members of
 * its own.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AcknowledgeMessageStyle extends TextCellItemStyle {
}

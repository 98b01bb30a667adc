/*
 * Factory product contract for this header text style, adding nothing to TextStyle.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SearchOccurrenceHeaderStyle extends TextStyle {

}

/*
 * Factory product contract for a horizontal list style, adding nothing to ListStyle.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HorizontalListStyle extends ListStyle {

}

/*
 * Factory product contract for a horizontal list component, adding nothing to ListUI.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HorizontalListUI extends ListUI {

}

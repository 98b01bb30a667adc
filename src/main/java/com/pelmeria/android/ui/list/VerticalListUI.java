/*
 * Vertical list contract that adds an item-height mode and single selection to ListUI.
 */
package com.pelmeria.android.ui.list;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface VerticalListUI extends ListUI {

    void setUniformItemHeight(boolean enable);

    void setSingleSelection(boolean enable);

}

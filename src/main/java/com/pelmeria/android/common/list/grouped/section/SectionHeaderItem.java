/*
 * Declares a list item that shows a SectionHeaderModel and can be restyled through applyStyle; it
 * is the product id that DefaultSectionHeaderItem and SectionHeaderModel both name.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface SectionHeaderItem extends Item<SectionHeaderModel>, ComponentUI {
  void applyStyle(@NonNull SectionHeaderItemStyle sectionHeaderItemStyle);
}

/*
 * Holds a section header's optional title and tags itself with the SectionHeaderItem product id. A
 * null title, which the no-argument constructor gives, makes the item hide its text.
 */
package com.pelmeria.android.common.list.grouped.section;

import android.support.annotation.Nullable;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class SectionHeaderModel extends ItemModelBase {
  @Nullable
  public final String title;

  public SectionHeaderModel() {
    this(null);
  }

  public SectionHeaderModel(@Nullable String title) {
    this.title = title;
    setProductId(SectionHeaderItem.class);
  }
}

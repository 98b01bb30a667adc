/*
 * Immutable data for one availability row: an indicator color, a name and a stock text, all fixed
 * at construction. DefaultAvailabilitySectionItem reads them to fill an entry view and tint its
 * indicator.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

public class AvailabilityEntryItemModel extends ItemModelBase
{
  /**
   * Color int that becomes the indicator's text color. No range check is made here.
   */
  private final int _indicatorColor;
  @NonNull
  private final String _name;
  @NonNull
  private final String _stock;

  public AvailabilityEntryItemModel( int indicatorColor,
                                     @NonNull String name,
                                     @NonNull String stock )
  {
    _indicatorColor= indicatorColor;
    _name = name;
    _stock = stock;
  }

  public int getIndicatorColor()
  {
    return _indicatorColor;
  }

  @NonNull
  public String getName()
  {
    return _name;
  }

  @NonNull
  public String getStock()
  {
    return _stock;
  }
}

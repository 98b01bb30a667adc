/*
 * View contract for one availability row: apply a style, set the name and stock text, and show or
 * hide the stock value.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface AvailabilityEntryUI extends ComponentUI
{
  void applyStyle( @NonNull AvailabilityEntryStyle style );

  void setName( @NonNull CharSequence name );

  void setStock( @NonNull CharSequence stock );

  void hideStockValue( boolean hide );
}

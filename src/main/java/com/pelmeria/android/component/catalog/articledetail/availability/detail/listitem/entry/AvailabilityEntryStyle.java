/*
 * Style contract for one availability row: a container layout style plus separate text styles for
 * the indicator, the name and the stock. Each part has its own getter and setter, so a caller can
 * change one part, such as the indicator's color, before applying the whole style.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface AvailabilityEntryStyle
{
  @NonNull
  LinearLayoutStyle getContainerStyle();

  void setContainerStyle( @NonNull LinearLayoutStyle containerStyle );

  @NonNull
  TextStyle getIndicatorStyle();

  void setIndicatorStyle( @NonNull TextStyle indicatorStyle );

  @NonNull
  TextStyle getNameStyle();

  void setNameStyle( @NonNull TextStyle nameStyle );

  @NonNull
  TextStyle getStockStyle();

  void setStockStyle( @NonNull TextStyle stockStyle );
}

/*
 * Supplies what NumberPickerDrawingDelegate needs to draw each picker row: a primary text and
 * colour, one alignment shared by all rows, and an optional secondary text and colour. The colour
 * ints also serve as keys for shared paints.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface NumberPickerRowAdapter {

  void setQuantityPickerModel(@NonNull QuantityPickerModel quantityPickerModel);

  enum HorizontalAlignment {
    CENTER, START
  }

  @Nullable
  String getPrimaryText(int position);

  @ColorInt
  int getPrimaryColor(int position);

  HorizontalAlignment getPrimaryTextHorizontalAlignment();

  @Nullable
  String getSecondaryText(int position);

  @ColorInt
  int getSecondaryColor(int position);

  /**
   * Decides whether a secondary paint is built and the secondary text drawn; getSecondaryText is
   * still asked for every row.
   */
  boolean hasSecondaryText(int position);

}

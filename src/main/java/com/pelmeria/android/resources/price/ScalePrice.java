/*
 * Price variant made of tiered entries stored as an array, each pairing an int limit with its own
 * nested Price.
 */
package com.pelmeria.android.resources.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class ScalePrice extends Price {

  @SerializableField(position = 0, type = 23)
  private ScalePriceEntry[] _scalePrices;

  @Override
  public int hashCode() {
    // Combines the inherited hash with the entry array through HashCodeUtil.
    return HashCodeUtil.hash(super.hashCode(), _scalePrices);
  }

  public String toString() {
    StringBuilder b = new StringBuilder();

    b.append("ScalePriceList: ");
    b.append(super.toString());
    b.append("[");
    // Each entry is followed by a comma, so two entries print as "[a,b,]".
    for (ScalePriceEntry pl : _scalePrices) {
      b.append(pl);
      b.append(",");
    }
    b.append("]");
    return b.toString();
  }

  @NonNull
  public ScalePriceEntry[] getScalePrices() {
    return _scalePrices;
  }

  public void setScalePrices(@NonNull ScalePriceEntry[] scalePrices) {
    _scalePrices = scalePrices;
  }

  @Override
  public int getType() {
    return SCALE_PRICE;
  }
}

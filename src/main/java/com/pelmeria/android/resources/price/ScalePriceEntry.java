/*
 * One tier of a ScalePrice: an int limit paired with the Price that applies to it. Equality
 * compares the limit first and then delegates to the nested price's own equals, so two entries
 * match only when both parts match.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class ScalePriceEntry {

  @SerializableField(position = 0, type = 6)
  private int    _limit;

  @SerializableField(position = 1, type = 22)
  private Price _price;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    ScalePriceEntry other = (ScalePriceEntry) obj;
    if (_limit != other._limit) {
      return false;
    }
    // StandardPrice and RebatePrice compare their amounts here. ScalePrice and FreePrice define no
    // equals, so for them this is an identity comparison.
    return _price.equals(other._price);
  }

  @Override
  public int hashCode() {
    return HashCodeUtil.hash(HashCodeUtil.hash(23, _limit), _price);
  }

  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("ScalePriceEntry: ");
    b.append("price=");
    b.append(_price);
    b.append(" ");
    b.append("limit=");
    b.append(_limit);
    return b.toString();
  }

  public int getLimit() {
    return _limit;
  }

  public Price getPrice() {
    return _price;
  }

  public void setLimit(int limit) {
    _limit = limit;
  }

  public void setPrice(Price price) {
    _price = price;
  }


}

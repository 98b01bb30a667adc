/*
 * Price variant that holds a current value and the prior value it replaces. It is built through
 * the static build factory, or through the no-argument constructor plus the setters. Equality and
 * hashing use only these two longs, so the inherited details and fields never affect them.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class RebatePrice extends Price {

  @SerializableField(position = 0, type = 10)
  protected long _value;

  @SerializableField(position = 1, type = 10)
  private long   _oldValue;

  public RebatePrice() {
  }

  private RebatePrice(long value, long oldValue) {
    _value = value;
    _oldValue = oldValue;
  }

  @Override
  public int hashCode() {
    // Folds _value first and _oldValue second into the seed, so the same pair in the same order
    // always gives the same hash.
    return HashCodeUtil.hash(HashCodeUtil.hash(HashCodeUtil.SEED, _value), _oldValue);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    // Requires an exact class match, so a RebatePrice never equals a StandardPrice even when both
    // hold the same value.
    if (obj == null || getClass() != obj.getClass())
      return false;

    RebatePrice p = (RebatePrice) obj;
    if (_value != p._value)
      return false;

    if (_oldValue != p._oldValue)
      return false;

    return true;
  }

  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("RebatePrice: ");
    b.append(super.toString());
    b.append(", oldValue=");
    b.append(_oldValue);
    b.append(", value=");
    b.append(_value);
    return b.toString();
  }

  public static RebatePrice build(long value, long oldValue) {
    return new RebatePrice(value, oldValue);
  }

  public long getOldValue() {
    return _oldValue;
  }

  public long getValue() {
    return _value;
  }

  public void setOldValue(long oldValue) {
    _oldValue = oldValue;
  }

  public void setValue(long value) {
    _value = value;
  }

  @Override
  public int getType() {
    return REBATE_PRICE;
  }
}

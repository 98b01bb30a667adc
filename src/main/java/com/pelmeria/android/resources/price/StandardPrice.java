/*
 * Price variant that holds a single long amount, created through build or through the no-argument
 * constructor and setValue. Equality and the hash depend only on that amount and the exact class.
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class StandardPrice extends Price {

  @SerializableField(position = 0, type = 10)
  protected long _value;

  public StandardPrice() {
  }

  private StandardPrice(long value) {
    _value = value;
  }

  @Override
  public int hashCode() {
    // Example: build(1500) and a second build(1500) are equal and hash alike, because only _value
    // feeds the hash.
    return HashCodeUtil.hash(HashCodeUtil.SEED, _value);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
    // StandardPrice.
    if (obj == null || getClass() != obj.getClass())
      return false;

    StandardPrice p = (StandardPrice) obj;
    if (_value != p._value)
      return false;

    return true;
  }

  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("StandardPrice: ");
    b.append(super.toString());
    b.append(", value=");
    b.append(_value);
    return b.toString();
  }

  public static StandardPrice build(long value) {
    return new StandardPrice(value);
  }

  public long getValue() {
    return _value;
  }

  public void setValue(long value) {
    _value = value;
  }

  @Override
  public int getType() {
    return STANDARD_PRICE;
  }

}

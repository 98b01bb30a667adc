/*
 * Wraps a single long amount, serialized as its only field; toString prints just the number, so a
 * value of 250 becomes "250".
 */
package com.pelmeria.android.resources.price;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class PricePerUnit {
  @SerializableField(position = 0, type = 10)
  private long _value;
  
  public PricePerUnit () {}
  public PricePerUnit (long value) {
    _value = value;
  }
  
  @Override
  public int hashCode() {
    // Mixes the inherited hash with the amount through HashCodeUtil.
    return HashCodeUtil.hash(super.hashCode(), _value);
  }
  
  public String toString () {
    return String.valueOf(_value);
  }
  
  
  public long getValue() {
    return _value;
  }
}

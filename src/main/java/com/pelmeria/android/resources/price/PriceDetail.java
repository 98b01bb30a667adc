package com.pelmeria.android.resources.price;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * One detail row of a price: an optional label and an optional amount. Both may be null, and in
 * this code only the two-argument constructor sets them.
 */
public class PriceDetail {

  @SerializableField(position = 0, type = 13, optional = true)
  private String _text;

  /**
   * Boxed Long so that an absent amount stays null instead of reading as zero.
   */
  @SerializableField(position = 1, type = 10, optional = true)
  private Long   _price;

  public PriceDetail() {
  }

  public PriceDetail(@Nullable String msg, @Nullable Long price) {
    _text = msg;
    _price = price;
  }

  @Override
  public String toString() {
    return "InfoMessage [_text=" + _text + ", _price=" + _price + "]";
  }

  @Nullable
  public String getText() {
    return _text;
  }

  @Nullable
  public Long getPrice() {
    return _price;
  }

}

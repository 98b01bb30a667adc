/*
 * Base price type shared by the standard, rebate, scale, on-request, no-price and free variants
 * listed in the polymorphic annotation. It holds a list of detail rows and a fields object. Each
 * subclass shown here overrides getType to return its own constant, so a caller can tell the
 * variant apart without instanceof checks.
 */
package com.pelmeria.android.resources.price;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

import java.util.List;

@PolymorphicObject(classes = {
    StandardPrice.class,
    RebatePrice.class,
    ScalePrice.class,
    OnRequestPrice.class,
    NoPrice.class,
    FreePrice.class })
public class Price implements Polymorphic {

  // Type codes are offsets from STANDARD_PRICE, giving 0, 1, 2, 3, 4 and 6 in declaration order.
  public final static int STANDARD_PRICE = 0;
  public final static int REBATE_PRICE = STANDARD_PRICE + 1;
  public final static int SCALE_PRICE = STANDARD_PRICE + 2;
  public final static int ON_REQUEST_PRICE = STANDARD_PRICE + 3;
  public final static int NO_PRICE = STANDARD_PRICE + 4;
  public final static int FREE_PRICE = STANDARD_PRICE + 6;

  @SerializableField(position = 0, type = 24)
  protected List<PriceDetail> _priceDetails;

  @SerializableField(position = 1, type = 22)
  protected PriceFields _priceFields;

  // The base class returns -1, a value outside all the constants above, so only subclasses report
  // a real type.
  public int getType() {
    return -1;
  }

  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("priceDetails=");
    b.append(_priceDetails);
    b.append("priceFields=");
    b.append(_priceFields);
    return b.toString();
  }

  @NonNull
  public List<PriceDetail> getPriceDetails() {
    return _priceDetails;
  }

  public PriceFields getPriceFields() {
    return _priceFields;
  }

  public void setPriceDetails(@NonNull List<PriceDetail> priceDetails) {
    _priceDetails = priceDetails;
  }

  public void setPriceFields(PriceFields priceFields) {
    _priceFields = priceFields;
  }
}

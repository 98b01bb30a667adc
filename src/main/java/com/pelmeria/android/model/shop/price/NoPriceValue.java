/*
 * Value for a missing price. Both formatted variants show "-" and the raw value is 0. Adding
 * returns the other operand and multiplying returns this object. All instances are equal and share
 * one hash, because both depend only on the class.
 */
package com.pelmeria.android.model.shop.price;

public class NoPriceValue implements PriceValue {

	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		if (getClass() != object.getClass())
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return getClass().hashCode();
	}

	@Override
	public String getFormattedValue() {
		return "-";
	}

	@Override
	public String getFormattedValueWithCurrency() {
		return "-";
	}

	@Override
	public PriceValue addValue(PriceValue priceValue) {
		return priceValue;
	}

	@Override
	public long getRawValue() {
		return 0;
	}

	@Override
	public PriceValue multiply(float factor) {
		return this;
	}

	@Override
	public PriceValue multiply(int factor) {
		return this;
	}

	@Override
	public String toString() {
		return "NoPriceValue";
	}
}

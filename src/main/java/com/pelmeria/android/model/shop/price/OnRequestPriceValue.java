/*
 * Value for a price given only on request. Both formatted variants return a string resource read
 * through the app's resources on every call. The raw value is 0, adding returns the other operand,
 * and multiplying returns this object. All instances are equal, since equality and hash depend
 * only on the class.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class OnRequestPriceValue implements PriceValue {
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
		return App.getInstance()
				.getResources()
				.getString(R.string.price_on_request);
	}

	@Override
	public String getFormattedValueWithCurrency() {
		return getFormattedValue();
	}

	@Override
	public PriceValue addValue(PriceValue priceValue) {
		// In either order the on-request value adds nothing: a DefaultPriceValue adds this raw 0,
		// and this method returns the other operand.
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
		return "OnRequestPriceValue";
	}
}

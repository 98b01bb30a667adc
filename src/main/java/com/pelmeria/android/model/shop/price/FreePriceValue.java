/*
 * Value for a free product. Both formatted variants return the localized free-price string from
 * the base context captured at construction, and the raw value is 0. Adding returns the other
 * operand unchanged, and multiplying returns this object.
 */
package com.pelmeria.android.model.shop.price;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class FreePriceValue implements PriceValue {

	private Context _context;
	
	public FreePriceValue() {
		_context = App.getInstance().getBaseContext();
	}
	
	@Override
	public String getFormattedValue() {
		return _context.getString(R.string.free_price);
	}

	@Override
	public String getFormattedValueWithCurrency() {
		return _context.getString(R.string.free_price);
	}

	@Override
	public PriceValue addValue(PriceValue priceValue) {
		// Returns the argument itself, so free plus X is X.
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
		return "FreePriceValue";
	}
}

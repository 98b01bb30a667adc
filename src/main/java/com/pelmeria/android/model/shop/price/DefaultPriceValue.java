/*
 * An amount held as a raw long that the price engine later divides for display. No method changes
 * a value after construction: add and multiply return new instances with the same engine, and
 * formatting is delegated to that engine. Equality and hash depend only on the raw value and the
 * exact class.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.App;
import com.pelmeria.utils.common.HashCodeUtil;

public class DefaultPriceValue implements PriceValue {

	private long _value;
	private PriceEngine _priceEngine;
	/**
	 * Shared instance built lazily by zero(); it keeps the engine that was current at its first
	 * call.
	 */
	private static PriceValue _zeroValue;
	
	/**
	 * Leaves the raw value at 0.
	 */
	public DefaultPriceValue(PriceEngine priceEngine) {
		_priceEngine = priceEngine;
	}
	
	public DefaultPriceValue(long value) {
		this(App.getInstance().getPriceEngine(), value);
	}

	public DefaultPriceValue(PriceEngine priceEngine, long value) {
		this(priceEngine);
		_value = value;
	}

	@Override
	public PriceValue addValue(PriceValue priceValue) {
		// Long addition wraps silently on overflow.
		long value = _value + priceValue.getRawValue();
		return new DefaultPriceValue(_priceEngine, value);
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object)
			return true;
		if (object == null)
			return false;
		// The exact class check means a FreePriceValue, whose raw value is also 0, never equals a
		// zero DefaultPriceValue.
		if (getClass() != object.getClass())
			return false;
		PriceValue other = (PriceValue) object;
		if (_value != other.getRawValue())
			return false;
		return true;
	}

	@Override
	public String getFormattedValue() {
		return _priceEngine.formatPrice(_value);
	}
	
	@Override
	public String getFormattedValueWithCurrency() {
		return _priceEngine.formatPriceWithCurrency(_value);
	}

	@Override
	public long getRawValue() {
		return _value;
	}

	@Override
	public int hashCode() {
		// Derived from the raw value only, so equal values hash alike.
		return HashCodeUtil.hash(17, _value);
	}

	@Override
	public PriceValue multiply(int factor) {
		long value = _value * factor;
		return new DefaultPriceValue(_priceEngine, value);
	}

	@Override
	public PriceValue multiply(float factor) {
		// The product is computed in float and the cast truncates toward zero, so raw 999 × 1.5f =
		// 1498.5 gives 1498. Raw values above 2^24 can lose low digits in the float.
		long value = (long)((float)_value * factor);
		return new DefaultPriceValue(_priceEngine, value);
	}

	@Override
	public String toString() {
		// Goes through the engine's currency formatting, so printing a value reads the current
		// user's currency.
		return "DefaultPriceValue [" +
				"raw=" + _value + ", " +
				"formatted=" + getFormattedValueWithCurrency() +
				"]";
	}

	public static PriceValue zero() {
		if (_zeroValue == null) {
			PriceEngine priceEngine = App.getInstance().getPriceEngine();
			_zeroValue = new DefaultPriceValue(priceEngine, 0);
		}
		return _zeroValue;
	}
}

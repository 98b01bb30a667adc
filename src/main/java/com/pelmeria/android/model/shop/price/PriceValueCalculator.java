/*
 * Mutable accumulator over raw price values. add, subtract and multiply change a running long,
 * getResult wraps it in a new DefaultPriceValue, and reset sets it back to zero.
 */
package com.pelmeria.android.model.shop.price;

public class PriceValueCalculator {

	private PriceEngine _priceEngine;
	private long _value;
	
	public PriceValueCalculator(PriceEngine priceEngine) {
		_priceEngine = priceEngine;
	}
	
	public void add(PriceValue price) {
		_value += price.getRawValue();
	}
	
	public PriceValue getResult() {
		return new DefaultPriceValue(_priceEngine, _value);
	}
	
	public void multiply(int factor) {
		// Scales everything accumulated so far: adding 200 and 300 and then multiplying by 2 gives
		// 1000.
		_value *= factor;
	}
	
	public void reset() {
		_value = 0L;
	}
	
	public void subtract(PriceValue price) {
		_value -= price.getRawValue();
	}
}

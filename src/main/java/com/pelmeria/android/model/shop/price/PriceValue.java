/*
 * addValue and both multiply overloads return a PriceValue, while getRawValue gives the amount as
 * a long.
 */
package com.pelmeria.android.model.shop.price;

/**
 * An amount of money that can be added, multiplied and formatted with or without currency.
 */
public interface PriceValue {
	PriceValue addValue(PriceValue priceValue);

	String getFormattedValue();

	String getFormattedValueWithCurrency();

	long getRawValue();

	PriceValue multiply(float factor);

	PriceValue multiply(int factor);
}

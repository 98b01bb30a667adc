/*
 * Contract for turning raw price longs into display text, either plain or with currency.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PriceEngine {
	String formatPrice(long value);
	String formatPriceWithCurrency(long value);
}

/*
 * Extends NestedPrice with an observable base price and a quantity that can be set as an int.
 */
package com.pelmeria.android.model.shop.price;

/**
 * A base price times a quantity that can be changed.
 */
public interface QuantityPriceInterface extends NestedPrice {
	Price.Observable getBasePriceObservable();

	int getQuantity();

	void setQuantity(int quantity);
}

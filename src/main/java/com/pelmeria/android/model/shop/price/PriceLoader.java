/*
 * The loadPrice overload without an argument returns the same observable but registers no
 * observer.
 */
package com.pelmeria.android.model.shop.price;

/**
 * Loads the price model of one price id.
 */
public interface PriceLoader {
	/**
	 * Loads the price and adds the observer, telling it the current state at once.
	 */
	Price.Observable loadPrice(PriceObserver observer);

	Price.Observable loadPrice();
}

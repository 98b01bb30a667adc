/*
 * Implemented by prices, such as QuantityPriceInterface, that are computed from a base price.
 */
package com.pelmeria.android.model.shop.price;

/**
 * A price computed from another price, which getBasePrice hands out.
 */
public interface NestedPrice {
	Price getBasePrice();
}

package com.pelmeria.android.model.shop.price;

/**
 * A price type that represents a missing price.
 * UI - depending on product type - might show a dash ("-") here instead.
 */
public class NoPrice extends Price {

	/**
	 * Does not follow currency updates. The value always shows "-".
	 */
	public NoPrice() {
		super(false);
	}

	@Override
	public PriceValue getValue() {
		return new NoPriceValue();
	}

	@Override
	public boolean isAvailable() {
		return true;
	}
}

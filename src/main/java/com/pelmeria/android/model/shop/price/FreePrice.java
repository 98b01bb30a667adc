package com.pelmeria.android.model.shop.price;

/**
 * A price type that represents a free product.
 */
public class FreePrice extends Price {

	/**
	 * Does not follow currency-list updates.
	 */
	public FreePrice() {
		super(false);
	}

	@Override
	public PriceValue getValue() {
		return new FreePriceValue();
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
}

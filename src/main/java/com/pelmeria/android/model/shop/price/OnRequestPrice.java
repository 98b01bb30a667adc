package com.pelmeria.android.model.shop.price;

/**
 * A price type that represents a product without a price. The real price is on request.
 */
public class OnRequestPrice extends Price {

	/**
	 * Not tied to currency. Type 1000 marks on-request prices apart from the resource types.
	 */
	public OnRequestPrice() {
		super(false);
	}

	@Override
	public PriceValue getValue() {
		return new OnRequestPriceValue();
	}

	@Override
	public int getType() {
		return 1000;
	}
	
	@Override
	public boolean isAvailable() {
		return true;
	}
}

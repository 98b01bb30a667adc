package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface PriceObserver {
	/**
	 * The parameter names here differ from how they are used: the observables pass unitId and
	 * position in these slots.
	 */
	void onPriceUnavailable(Ident32 priceId, int allowedPercentOfRetry, int retryTimeoutMs);
	void onPriceUpdated(Price price);
}

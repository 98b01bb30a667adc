/*
 * Callbacks for price observers: one receives the updated model, the other an unavailable price's
 * id, state and error.
 */
package com.pelmeria.android.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident32;

public interface PriceObserver {
	void onPriceUnavailable(Ident32 priceId, int state, int error);
	void onPriceUpdated(Price price);
}

package com.pelmeria.android.component.common.availability;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.model.shop.stock.StockLoaderContext;

/**
 * Provides access to the {@link Availability} of stock.
 */
public interface AvailabilityProvider
{
	/**
	 * Initializes this instance with the given context and observer.
	 *
	 * @param context the context used to load the stock
	 * @param observer the observer to notify on availability changes
	 */
	void init (@NonNull StockLoaderContext context, @Nullable OnAvailabilityChangedListener observer);

	/**
	 * Returns the current availability for the given quantity.
	 *
	 * @param quantity the quantity to check the availability for
	 *
	 * @return the availability
	 */
	@NonNull
	Availability getAvailability (int quantity);
}

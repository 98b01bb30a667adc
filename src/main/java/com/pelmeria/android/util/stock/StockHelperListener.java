/*
 * The single callback a StockHelper uses to report that availability may have changed.
 */
package com.pelmeria.android.util.stock;

import android.support.annotation.NonNull;

/**
 * Told when the stock a {@link StockHelper} reads has arrived or changed.
 */
public interface StockHelperListener
{
	void onAvailabilityChanged(@NonNull StockHelper stockHelper);
}

package com.pelmeria.android.component.common.availability;

import android.support.annotation.NonNull;

/**
 * Notified by an {@link AvailabilityProvider} on availability changes.
 */
public interface OnAvailabilityChangedListener
{
	/**
	 * Receives the provider so one listener can tell several providers apart.
	 */
	void onAvailabilityChanged (@NonNull AvailabilityProvider availabilityProvider);
}

package com.pelmeria.android.component.common.availability;

import com.pelmeria.android.resources.delivery.DeliverySpeed;

public enum Availability
{
	IN_STOCK_EXPRESS,
	IN_STOCK_FAST,
	IN_STOCK_STANDARD,
	IN_STOCK_UNKNOWN,
	OUT_OF_STOCK,
	UNKNOWN;

	public static Availability getAvailabilityForSpeed (DeliverySpeed speed)
	{
		// A null speed throws here, before the default branch is reached.
		switch (speed)
		{
			case FAST:
				return IN_STOCK_FAST;
			case EXPRESS:
				return IN_STOCK_EXPRESS;
			case STANDARD:
				return IN_STOCK_STANDARD;
			case UNKNOWN:
				return IN_STOCK_UNKNOWN;
			default:
				return UNKNOWN;
		}
	}
	/**
	 * Determines if one {@link Availability} is slower than another.<br>
	 * An availability is considered slower than another if it is declared later in this enum.
	 *
	 * @param ref the value to compare with the current instance
	 *
	 * @return whether the current instance is slower
	 */
	public boolean isSlowerThan (Availability ref)
	{
		// Relies on declaration order: reordering the constants changes this result.
		return compareTo (ref) > 0;
	}
}

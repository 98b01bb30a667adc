/*
 * Availability states of a resource; fromOrdinal turns an ordinal from 0 to 3 back into its
 * constant.
 */
package com.pelmeria.android.ifxcore;

public enum ResourceAvailability
{
	AVAILABLE,
	NOT_AVAILABLE,
	EXPIRED,
	LOADING;


	private static final ResourceAvailability _values[] = values();


	public static ResourceAvailability fromOrdinal(int ordinal) {
		return _values[ordinal];
	}
}

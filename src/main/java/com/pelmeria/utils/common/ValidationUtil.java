/*
 * Argument checking that throws IllegalArgumentException naming the parameter, for example "view
 * is null", when a required object is null.
 */
package com.pelmeria.utils.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ValidationUtil
{
	// PUBLIC

	/**
	 * 验证对象非空
	 */
	public static void validateNotNull(
			final @Nullable Object object, final @NonNull String parameterName)
	{
		if (object == null)
		{
			throw new IllegalArgumentException(
					parameterName + " is null");
		}
	}


	// PRIVATE

	private ValidationUtil() {}
}

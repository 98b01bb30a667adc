package com.pelmeria.utils.common;

import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectionUtil
{
	// PUBLIC

	/**
	 * Given a {@link Class} object return an new instance of that class.
	 */
	public static @NonNull
	<T> T newInstance(final Class<T> type) throws
		IllegalAccessException,
		InvocationTargetException,
		InstantiationException,
		NoSuchMethodException
	{
		// Only a no-argument constructor is used; any other signature throws
		// NoSuchMethodException.
		final Constructor<T> ctor = type.getDeclaredConstructor();
		// Allows private constructors, as in the utility classes here, to be invoked.
		ctor.setAccessible(true);
		return ctor.newInstance();
	}
}

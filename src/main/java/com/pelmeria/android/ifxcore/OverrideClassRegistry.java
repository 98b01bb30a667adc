package com.pelmeria.android.ifxcore;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps base classes to the classes that replace them; unmapped classes map to themselves.
 */
public class OverrideClassRegistry
{
	/**
	 * Holds at most one override per base class; setting it again replaces the earlier one.
	 */
	private Map<Class<?>, Class<?>> _classOverrideMap = new HashMap<>();
	
	
	@SuppressWarnings("unchecked")
	public <T> Class<? extends T> getOverrideClass(final Class<T> baseClass)
	{
		// A null baseClass is not rejected here; it looks up the null key and returns null when
		// there is no override.
		Class<?> overrideClass = _classOverrideMap.get(baseClass);
		
		if (null != overrideClass)
			return (Class<? extends T>)overrideClass;
		else
			return baseClass;
	}
	
	
	public <T> void setOverrideClass(final Class<T> baseClass, final Class<? extends T> overrideClass)
	{
		_classOverrideMap.put(baseClass, overrideClass);
	}
}

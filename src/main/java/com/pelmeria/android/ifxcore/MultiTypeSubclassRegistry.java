package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Maintains a directed graph of subclasses for each class.
 * 
 * Registry does not recurse deeper than one level, i.e. only direct subclass
 * relationships are stored.
 * getSubclasses() thus only returns one level of subclasses. To return all subclasses
 * including their descendants, getSubclasses() must be recursively called for each
 * subclass returned at the level above.
 */
public class MultiTypeSubclassRegistry
{
    /**
     * Keyed by base class; each set holds only the direct subclasses registered for it.
     */
    private Map<Class<?>, Set<Class<?>>> _subclassesForClass = new HashMap<>();

    /**
     * Get all immediate subclasses of baseClass.
     * 
     * @param baseClass class whose registered subclasses are returned
     * @return a new set with the registered subclasses, empty if none
     */
    public @NonNull
    Set<Class<?>> getSubclasses(final @NonNull Class<?> baseClass)
    {
        ValidationUtil.validateNotNull(baseClass, "baseClass");

        // Returns a copy, so callers may change it without affecting the registry.
        final Set<Class<?>> subclasses = new HashSet<>();
        final Set<Class<?>> curSubclasses = _subclassesForClass.get(baseClass);

        if (null != curSubclasses) {
            subclasses.addAll(curSubclasses);
        }

        return subclasses;
    }


    /**
     * Add a class as subclass for given base class. If subclass is already registered for
     * baseclass, this call has no effect.
     * 
     * <code>subclass</code> must be assignable to
     * <code>baseClass</code>, otherwise an IllegalArgumentException is thrown.
     * 
     * @param baseClass base class
     * @param subclass subclass to register
     */
    public void addSubclass(final @NonNull Class<?> baseClass,
                            final @NonNull Class<?> subclass)
    {
        ValidationUtil.validateNotNull(baseClass, "baseClass");
        ValidationUtil.validateNotNull(subclass, "subclass");

        // This also accepts subclass == baseClass and interfaces that baseClass implements, so a
        // class can be registered as its own subclass.
        if (!baseClass.isAssignableFrom(subclass))
            throw new IllegalArgumentException(subclass + " does not inherit from "
                    + baseClass);

        final Set<Class<?>> subClasses = getOrCreateSubclassList(baseClass);

        // Registering the same subclass twice has no effect because the set drops duplicates.
        subClasses.add(subclass);
    }


    private Set<Class<?>> getOrCreateSubclassList(final @NonNull Class<?> baseClass)
    {
        Set<Class<?>> subClasses = _subclassesForClass.get(baseClass);

        if (subClasses == null) {
            subClasses = new HashSet<Class<?>>();
            _subclassesForClass.put(baseClass, subClasses);
        }

        return subClasses;
    }
}

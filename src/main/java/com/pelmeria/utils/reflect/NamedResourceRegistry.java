package com.pelmeria.utils.reflect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry for sources tagged with the @NamedResource annotation.  Provides
 * the ability to retrieve the proper class for the given name.
 */
public class NamedResourceRegistry {
    private final Map<String, Class<?>> _namedClasses = new HashMap<>();

    private boolean _initialized = false;

    /**
     * Only the first call has any effect; later scanners are ignored. This blocks until the scan
     * is done.
     */
    public synchronized void init(@NonNull AnnotationScanner builder) {
        if (_initialized) {
            return;
        }
        // Set before filling, so if a duplicate name throws, the registry stays marked initialized
        // with only some names.
        _initialized = true;
        Set<Class<?>> namedClasses = builder.getClassesWithAnnotations(NamedResource.class);
        for (Class<?> clazz : namedClasses) {
            // Uses the simple name, so classes with the same name in different packages clash and
            // throw.
            String name = clazz.getSimpleName();
            Class<?> prev = _namedClasses.put(name, clazz);
            if (prev != null) {
                throw new IllegalStateException("Multiple named resources with same name: " +
                        prev.getName() + ", " + clazz.getName());
            }
        }
    }

    /**
     * @param name Name to query
     * @return Class for name or null if not found.
     */
    @Nullable
    public synchronized Class<?> getClassForName(@NonNull String name) {
        // Calling before init is rejected, not answered with null.
        if (!_initialized) {
            throw new IllegalStateException("Not initialized");
        }
        return _namedClasses.get(name);
    }
}

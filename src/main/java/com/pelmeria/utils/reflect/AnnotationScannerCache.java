/*
 * Holds a serializable map from annotation class name to the names of the classes carrying it, and
 * turns those names back into Class objects on request.
 */
package com.pelmeria.utils.reflect;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Cache used for storing and retrieving annotated classes.
 */
class AnnotationScannerCache implements Serializable {
    private long serialVersionUID = 20190513L;

    @NonNull
    private final Map<String, Set<String>> _classesByAnnotation;

    public AnnotationScannerCache(@NonNull Map<String, Set<String>> classesByAnnotation) {
        _classesByAnnotation = classesByAnnotation;
    }

    /**
     * Get all the classes carrying the specified annotation.
     *
     * @return Set of annotated classes that could be loaded.
     */
    @NonNull
    public Set<Class<?>> getClassesWithAnnotation(@NonNull Class<? extends Annotation> type) {
        // An annotation that no scanned class carried has no entry and yields an empty set.
        Set<String> classes = _classesByAnnotation.get(type.getName());
        if (classes == null) {
            classes = Collections.emptySet();
        }
        Set<Class<?>> classTypes = new HashSet<>(classes.size());
        for (String clazz : classes) {
            try {
                // Names are resolved on every call; one that no longer loads is logged and
                // dropped, so the result may be smaller than the stored set.
                classTypes.add(Class.forName(clazz));
            } catch (ClassNotFoundException e) {
                Log.w(getClass().getSimpleName(), e);
            }
        }
        return classTypes;
    }
}

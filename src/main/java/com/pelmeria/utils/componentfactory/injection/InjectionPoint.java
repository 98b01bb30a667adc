package com.pelmeria.utils.componentfactory.injection;

import android.support.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * Class used to store the class and field of a field to inject.
 */
public class InjectionPoint {
    /**
     * The field to be injected.
     */
    @NonNull
    public final Field field;

    /**
     * The class the instance to be injected should be cast to.
     */
    @NonNull
    public final Class<?> fieldClass;

    /**
     * Holds both values without checks; fieldClass may be a more specific type than the field's
     * own declared type.
     */
    public InjectionPoint(@NonNull Field field, @NonNull Class<?> fieldClass) {
        this.field = field;
        this.fieldClass = fieldClass;
    }
}

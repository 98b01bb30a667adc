package com.pelmeria.utils.componentfactory.injection;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ComponentFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Contains reflection injection info for a given class: the declared field
 * that can be injected with a dependency
 */
public class InjectionInfo {
    /**
     * General injection points in the class filled with components from the
     * component factory
     */
    private final Collection<InjectionPoint> _otherInjectionPoints = new ArrayList<>();

    /**
     * Injection points in the class filled with the current context
     */
    private final Collection<Field> _contextInjectionPoints = new ArrayList<>();

    /**
     * Injection points in the class filled with a reference to the component
     * factory itself
     */
    private final Collection<Field> _factoryInjectionPoints = new ArrayList<>();

    /**
     * Makes the field accessible once at registration, so private fields can be set later without
     * repeating the call per injection.
     */
    public void addInjectionPoint(InjectionPoint ip) {
        ip.field.setAccessible(true);

        // isAssignableFrom runs from the field type, so a field typed as a supertype of
        // ComponentFactory (such as Object) also lands here, and that check wins over the Context
        // one below.
        if (ip.fieldClass.isAssignableFrom(ComponentFactory.class)) {
            _factoryInjectionPoints.add(ip.field);
        } else if (ip.fieldClass.isAssignableFrom(Context.class)) {
            _contextInjectionPoints.add(ip.field);
        } else {
            _otherInjectionPoints.add(ip);
        }
    }

    /**
     * Returns the live internal collection, not a copy, so callers' changes alter this info.
     */
    @NonNull
    public Collection<InjectionPoint> getOtherInjectionPoints() {
        return _otherInjectionPoints;
    }

    @NonNull
    public Collection<Field> getContextInjectionPoints() {
        return _contextInjectionPoints;
    }

    @NonNull
    public Collection<Field> getFactoryInjectionPoints() {
        return _factoryInjectionPoints;
    }
}

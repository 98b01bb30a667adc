package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates logic to find all injectable fields in a product and inject them with values.
 *
 */
public class Injector
{
    /**
     * Sets every Inject field whose type can hold the value's class, so several fields may receive
     * the same value.
     */
    public static void inject(@Nullable Object value, @NonNull Object product)
    {
        // Only inject if the value is non-null - we don't want the product to have an expectation
        // that its injected fields are always set to non-null.
        if (value != null) {
            List<Field> injectionFields = getInjectionFields(product);
            setValueIfType(injectionFields, value, product);
        }
    }

    /**
     * The value is created only when the product has Inject fields, and a null value is never set.
     */
    public static void inject(@NonNull ValueFactory valueFactory, @NonNull Object product) {
        List<Field> injectionFields = getInjectionFields(product);
        if (!injectionFields.isEmpty())
        {
            Object value = valueFactory.createValue();
            if (value != null) {
                setValueIfType(injectionFields, value, product);
            }
        }
    }

    interface ValueFactory {
        Object createValue();
    }

    static List<Field> getInjectionFields(@NonNull Object product)
    {
        List<Field> fields = new ArrayList<>();
        return getInjectionFieldsRecursive(product.getClass(), fields);
    }

    /**
     * Superclass fields come first, so a subclass field is set after a same-typed superclass
     * field.
     */
    private static List<Field> getInjectionFieldsRecursive(@NonNull Class<?> clazz, @NonNull List<Field> fields) {
        Class<?> superClass = clazz.getSuperclass();
        if (superClass != null) {
            // First traverse the super class fields - this way, injection of fields in this
            // subclass will happen after injection happens in the superclass.
            getInjectionFieldsRecursive(superClass, fields);
        }

        Field[] declaredFields = clazz.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.isAnnotationPresent(Inject.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static void setValueIfType(List<Field> fields, Object value, Object product) {
        Class<?> valueClass = value.getClass();
        for (Field field : fields)
        {
            // Matching uses the runtime class of the value: a field typed as a supertype or
            // interface also matches.
            if (field.getType().isAssignableFrom(valueClass))
            {
                boolean previouslyAccessible = field.isAccessible();
                field.setAccessible(true);
                try {
                    field.set(product, value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Restores the original accessibility even when set fails; that failure is only
                // printed, not rethrown.
                field.setAccessible(previouslyAccessible);
            }
        }
    }

}

/*
 * Builds a message naming both clashing classes and form factors for one product id.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Validation error - the @Product annotation's contents are not consistent with other @Product
 * annotations that were registered.
 */
public class ConflictingProductAnnotationException extends RuntimeException
{
    public ConflictingProductAnnotationException(@NonNull Class<?> productId,
                                                 @Nullable Class<?> existingProduct,
                                                 @Nullable FormFactor existingFormFactor,
                                                 Class<?> product,
                                                 FormFactor formFactor)
    {
        // String concatenation prints a null form factor as "null". The result reads like "a.X
        // (PHONE) conflicts with a.Y (PHONE) for productId: a.I".
        super(getClassName(existingProduct) + " (" + existingFormFactor + ") " +
              "conflicts with " + getClassName(product) + " (" + formFactor + ") " +
              "for productId: " + productId.getName());
    }

    /**
     * Lets a missing existing product print as "null" instead of throwing on getName.
     */
    private static String getClassName(@Nullable Class<?> clazz) {
        return (clazz == null) ? "null" : clazz.getName();
    }
}

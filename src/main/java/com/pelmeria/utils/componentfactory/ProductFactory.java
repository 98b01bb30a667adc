package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

/**
 * Factory used to produce a new product instance.
 *
 */
public interface ProductFactory
{
    /**
     * A cached factory would return a new ProductCreationResult instance every time, since the
     * isNew method needs to return whether the product is new or not.
     * @return the product creation result
     */
    <T> ProductCreationResult<T> create();

    /**
     * Reports the concrete class without creating an instance; ComponentFactory.getClass uses it.
     */
    @NonNull
    <T> Class<T> getProductClass();
}

package com.pelmeria.utils.componentfactory;

/**
 * Exception thrown if the component factory fails to "find" a factory capable of creating the
 * product/component.
 */
public class ProductNotFoundException extends RuntimeException
{
    /**
     * The message is only the name of the productId that was not found.
     */
    public ProductNotFoundException(Class<?> productId) {
        super(productId.getName());
    }

}

package com.pelmeria.utils.componentfactory;

/**
 * Exception that is thrown when an attempt to create a product failed due to a reflection
 * exception. Since this should not happen in normal operations, the exception doesn't need to
 * be caught.
 */
public class ProductManufactureException extends RuntimeException
{

    /**
     * Names the concrete class that could not be instantiated and keeps the reflection error as
     * the cause.
     */
    public ProductManufactureException(Class<?> productClass, Exception e) {
        super("Failed to create " + productClass.getName(), e);
    }
}

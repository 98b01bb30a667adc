package com.pelmeria.utils.componentfactory;

/**
 * Exception thrown when an invalid @Product annotation is encountered. The annotation could be
 * malformed or have missing interfaces.
 */
public class InvalidProductAnnotationException extends RuntimeException
{
    /**
     * The message names the annotated class and gives the specific reason for rejection.
     */
    public InvalidProductAnnotationException(Class<?> product, String message)
    {
        super("Invalid product annotation in class " + product.getName() + ": " + message);
    }
}

/*
 * Unchecked error thrown when no repository covers a requested product path.
 */
package com.pelmeria.utils.componentfactory;

public class ProductRepositoryNotFoundException extends RuntimeException {
    public ProductRepositoryNotFoundException(String message) {
        super(message);
    }
}

package com.pelmeria.utils.componentfactory.annotations;

import com.pelmeria.utils.componentfactory.Product;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The Products annotation.
 * Groups several {@link Product} declarations on a single type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Products {
    // Allows multiple Product declarations on one type.
    Product[] value();
}

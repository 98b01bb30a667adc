package com.pelmeria.utils.componentfactory.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inject annotation.
 * Marks a field for the built-in dependency injection mechanism of the component factory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Inject {
    // Void.class is the default meaning no explicit product id was given.
    Class<?> productId() default Void.class;
}

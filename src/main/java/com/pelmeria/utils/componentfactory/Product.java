package com.pelmeria.utils.componentfactory;

import com.pelmeria.utils.componentfactory.annotations.Products;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to describe a class that is capable of being produced by the {@link ComponentFactory}.
 * The annotation supports providing of a path, so the product can be restricted to certain sections
 * of the system. Also allows for the product to target a specific form factor: phone, tablet, etc.
 *
 * The product can be registered multiple times, if it can fulfill multiple roles or reside in
 * multiple paths.
 *
 */
@Repeatable(Products.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Product
{
    /**
     * Path of the component, can be single-part (e.g. /activities) or multi-part (e.g. /apps/main).
     * The path is used to enable selective inclusion of products in the library, without requiring
     * the product to be annotated with multiple paths.
     * @return the path
     */
    String path();

    /**
     * The id that can be used to retrieve the product from the ComponentFactory. This must be an
     * interface, and the product must implement the interface.
     * @return the productId
     */
    Class<?> productId();

    /**
     * Form factor of the product. Allows a single product to be registered several times, so
     * there can be a general fall-back of the product, as well as a more highly-specialized version
     * of the product for tablets or phones.
     * @return the form factor
     */
    FormFactor formFactor() default FormFactor.UNSPECIFIED;

    /**
     * Returns whether the product is a singleton (only one product instance will be created and
     * reused for each create product operation).
     * @return {@code true} if the product is a singleton, {@code false} if each product create
     * operation will return a new instance
     */
    boolean isSingleton() default false;
}

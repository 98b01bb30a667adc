/*
 * Makes a fresh product on every call by reflectively instantiating one fixed class. The result is
 * always marked new, so the component factory injects, assembles and patches each instance.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * Default {@link ProductFactory} that creates a new instance of the product class every time.
 *
 */
public class DefaultProductFactory implements ProductFactory
{

    @NonNull
    private final Class<?> _productClass;

    public DefaultProductFactory(@NonNull Class<?> productClass) {
        _productClass = productClass;
    }

    @Override
    public <T> ProductCreationResult<T> create()
    {
        try {
            // Each checked reflection exception becomes an unchecked ProductManufactureException
            // naming the class. Callers such as createProduct then wrap it in
            // ComponentAssemblyException with the product id.
            return new ProductCreationResult(ReflectionUtil.newInstance(_productClass), true);
        } catch (InstantiationException e) {
            throw new ProductManufactureException(_productClass, e);
        } catch (IllegalAccessException e) {
            throw new ProductManufactureException(_productClass, e);
        } catch (NoSuchMethodException e) {
            throw new ProductManufactureException(_productClass, e);
        } catch (InvocationTargetException e) {
            throw new ProductManufactureException(_productClass, e);
        }
    }

    @Override @NonNull
    public <T> Class<T> getProductClass() {
        // Unchecked cast; the caller's T is not verified against the stored class.
        return (Class<T>) _productClass;
    }

    @Override
    public String toString()
    {
        return "DefaultProductFactory{" +
               "_productClass=" + _productClass.getName() +
               '}';
    }
}

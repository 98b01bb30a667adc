/*
 * Factory that builds its product once and then hands out that same instance on every later create
 * call, holding it in a cached creation result.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public class SingletonProductFactory  extends DefaultProductFactory {
    private ProductCreationResult _singleton;

    public SingletonProductFactory(@NonNull Class<?> productClass) {
        super(productClass);
    }

    @Override
    public synchronized <T> ProductCreationResult<T> create() {
        ProductCreationResult<T> creationResult;
        if (_singleton == null) {
            creationResult = super.create();
            _singleton = new ProductCreationResult<>(creationResult.getProduct(), false);
        } else {
            creationResult = _singleton;
        }
        return creationResult;
    }

    @NonNull
    @Override
    public <T> Class<T> getProductClass() {
        return super.getProductClass();
    }

    @Override
    public String toString() {
        return "SingletonProductFactory{" +
                "_productClass=" + getProductClass().getName() +
                "_product=" + _singleton.getProduct() +
                '}';
    }
}

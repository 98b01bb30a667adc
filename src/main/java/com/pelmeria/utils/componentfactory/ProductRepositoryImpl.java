/*
 * Flat, single-level product registry that maps a product class to the factory that builds it,
 * held in a HashMap.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductRepositoryImpl implements ProductRepository {
    /**
     * Keyed by Class identity; at most one factory per product id.
     */
    private Map<Class<?>, ProductFactory> _product2factoryMap = new HashMap<Class<?>, ProductFactory>();

    @Nullable
    public ProductFactory find(@NonNull Class<?> productId) {
        ValidationUtil.validateNotNull(productId, "productId");
        // Returns null when the id was never added or was removed.
        return _product2factoryMap.get(productId);
    }

    /**
     * Adding an id that is already present replaces its factory, and the previous one is dropped
     * without notice.
     */
    public void add(@NonNull Class<?> productId, @NonNull ProductFactory productFactory) {
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(productFactory, "factory");
        _product2factoryMap.put(productId, productFactory);
    }

    public void remove(Class<?> productId) {
        ValidationUtil.validateNotNull(productId, "productId");
        _product2factoryMap.remove(productId);
    }
}

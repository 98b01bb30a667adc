/*
 * Decorates another tree builder so that every registration also records a serializable
 * description of itself. Adds go to the wrapped builder first and are then captured as cache
 * entries of path string, class names and a singleton flag. Lookups pass straight through. The
 * gathered entries can later be stored and replayed to rebuild the same tree without scanning
 * again.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.ProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepository;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CachingRepositoryBuilder implements TreeProductRepositoryBuilder {
    private TreeProductRepositoryBuilder _builder;
    private final List<ProductCacheEntry> _productCacheEntries = new ArrayList<>();

    public CachingRepositoryBuilder(@NonNull TreeProductRepositoryBuilder builder) {
        ValidationUtil.validateNotNull(builder, "builder");
        _builder = builder;
    }

    @Override
    public TreeProductRepositoryBuilder add(@NonNull ProductPath location, @NonNull Class<?> productId, @NonNull ProductFactory productFactory) {
        // The delegate runs first, so a registration it rejects by throwing is never recorded.
        _builder.add(location, productId, productFactory);
        addToCache(location, productId, productFactory);
        return this;
    }

    @NonNull
    @Override
    public TreeProductRepository getRepository(@NonNull ProductPath location) {
        return _builder.getRepository(location);
    }

    /**
     * Returns the live list, which keeps growing with each later add.
     */
    public List<ProductCacheEntry> getProductCacheEntries() {
        return _productCacheEntries;
    }
    private void addToCache(ProductPath location, Class<?> productId, ProductFactory productFactory) {
        final String qualifiedPath = location.toString();
        final String qualifiedProductIdName = productId.getName();
        // Stored as Class.getName, the form Class.forName accepts when the entries are replayed.
        final String qualifiedFactoryProductName = productFactory.getProductClass().getName();
        final ProductCacheEntry cacheEntry = new ProductCacheEntry(qualifiedPath, qualifiedProductIdName, qualifiedFactoryProductName,
                productFactory instanceof SingletonProductFactory);
        _productCacheEntries.add(cacheEntry);
    }
}

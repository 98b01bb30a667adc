/*
 * Fills a repository tree either from a stored product cache or, when none is found, by scanning
 * annotations. A scan runs through a CachingRepositoryBuilder, so its registrations are gathered
 * as entries and stored under a fixed key for the next run. Replaying rebuilds each factory by
 * loading classes by name, choosing a singleton or default factory from the stored flag.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.utils.cache.ApkAwareCache;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.ProductAnnotationScanner;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.ProductRepositoryPopulator;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.io.File;
import java.util.List;

public class CachingScannerRepositoryPopulator implements ProductRepositoryPopulator {

    private static final String LOG_TAG = "ComponentFactory";
    private static final boolean LOG_DEBUG = false;
    /**
     * Key under which the scanned entries are stored and read back.
     */
    private static final String CACHE_KEY = "product_cache";
    private final AnnotationScanner _annotationScanner;
    private Context _context;
    private FormFactor _formFactor;


    public CachingScannerRepositoryPopulator(@NonNull AnnotationScanner annotationScanner, @NonNull Context context,
                                             @NonNull File cacheDir, @NonNull FormFactor formFactor) {
        _annotationScanner = annotationScanner;
        ValidationUtil.validateNotNull(cacheDir, "cacheDir");
        ValidationUtil.validateNotNull(formFactor, "formFactor");
        _context = context;
        _formFactor = formFactor;
    }

    @Override
    public void populateProductRepository(@NonNull TreeProductRepositoryBuilder builder) {
        System.currentTimeMillis();
        // A null result counts as no cache, which triggers a full scan.
        final ProductCache productCache = (ProductCache) ApkAwareCache.get(_context, CACHE_KEY);
        if (productCache != null) {
            fillFromCache(builder, productCache);
        } else {
            final List<ProductCacheEntry> productCacheEntries = scanAnnotations(builder);
            // An empty scan result is not stored, so the next run scans again.
            if (!productCacheEntries.isEmpty()) {
                ApkAwareCache.put(_context, CACHE_KEY, new ProductCache(productCacheEntries));
            }
        }
        System.currentTimeMillis();
    }

    /**
     * Logs the failure with its stack trace before passing the message on to the debug assertion.
     */
    private void debugFail(String message, Exception e) {
        Log.e(LOG_TAG, message + ": " + e, e);
        IfxAssert.debugFail(message + ": " + e);
    }

    private void fillFromCache(TreeProductRepositoryBuilder builder, ProductCache productCache) {
        System.currentTimeMillis();
        for (ProductCacheEntry cacheEntry : productCache.getEntries()) {
            // The stored string goes through ProductPath(String), so it must split back into the
            // same non-empty names.
            final ProductPath productPath = new ProductPath(cacheEntry.getPath());
            try {
                // A class that can no longer be loaded skips only that entry; the loop goes on
                // with the rest.
                final Class<?> productId = Class.forName(cacheEntry.getProductIdQualifiedName());
                final Class<?> productClass = Class.forName(cacheEntry.getClazzQualifiedName());
                builder.add(productPath, productId, cacheEntry.isSingleton() ? new SingletonProductFactory(productClass) : new DefaultProductFactory(productClass));
            } catch (ClassNotFoundException e) {
                debugFail("Could not register product for cache entry: " + cacheEntry, e);
            }
        }
        System.currentTimeMillis();
    }

    /**
     * The scanner sees the caching wrapper, so each product it registers reaches the real builder
     * and is also recorded.
     */
    private List<ProductCacheEntry> scanAnnotations(TreeProductRepositoryBuilder builder) {
        final ProductAnnotationScanner productAnnotationScanner = new ProductAnnotationScanner(_formFactor, _annotationScanner);
        CachingRepositoryBuilder cachingBuilder = new CachingRepositoryBuilder(builder);
        productAnnotationScanner.populateProductRepository(cachingBuilder);
        return cachingBuilder.getProductCacheEntries();
    }
}

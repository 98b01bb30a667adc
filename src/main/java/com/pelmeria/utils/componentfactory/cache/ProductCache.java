/*
 * Serializable holder for the list of product cache entries that is stored and read back between
 * runs.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class ProductCache implements Serializable {
    private long serialVersionUID = 20190513L;

    @NonNull
    private final List<ProductCacheEntry> _entries;

    public ProductCache(@NonNull List<ProductCacheEntry> entries) {
        // Keeps the given list itself rather than a copy.
        _entries = entries;
    }

    @NonNull
    @Override
    public String toString() {
        return "ProductCache{" +
                ", _entries=" + _entries +
                '}';
    }

    @NonNull
    public List<ProductCacheEntry> getEntries() {
        return _entries;
    }
}

/*
 * Serializable record of one product registration: where it sits in the tree, which class id it is
 * registered under, which class the factory builds, and whether that factory is a singleton. All
 * three names are kept as strings so they can be stored and loaded again by name.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;

import java.io.Serializable;

/**
 * Product cache entry.
 */
public class ProductCacheEntry implements Serializable {
    /**
     * Path joined with "/", as produced by ProductPath.toString.
     */
    private String _path;
    /**
     * Class.getName of the id the factory is registered under.
     */
    private String _productIdQualifiedName;
    /**
     * Class.getName of the class the factory builds.
     */
    private String _clazzQualifiedName;
    /**
     * When true, the entry is replayed as a SingletonProductFactory; otherwise as a
     * DefaultProductFactory.
     */
    private boolean _isSingleton;

    public ProductCacheEntry(@NonNull String path, @NonNull String productIdQualifiedName, @NonNull String clazzQualifiedName,
                             boolean isSingleton) {
        ValidationUtil.validateNotNull(path, "path");
        ValidationUtil.validateNotNull(productIdQualifiedName, "productIdQualifiedName");
        ValidationUtil.validateNotNull(clazzQualifiedName, "clazzQualifiedName");
        _path = path;
        _productIdQualifiedName = productIdQualifiedName;
        _clazzQualifiedName = clazzQualifiedName;
        _isSingleton = isSingleton;
    }

    @Override
    public String toString() {
        return "ProductCacheEntry{" +
                "_path='" + _path + '\'' +
                ", _productIdQualifiedName='" + _productIdQualifiedName + '\'' +
                ", _clazzQualifiedName='" + _clazzQualifiedName + '\'' +
                ", _isSingleton='" + _isSingleton + '\'' +
                '}';
    }

    public String getClazzQualifiedName() {
        return _clazzQualifiedName;
    }

    public String getPath() {
        return _path;
    }

    public String getProductIdQualifiedName() {
        return _productIdQualifiedName;
    }

    public boolean isSingleton() {
        return _isSingleton;
    }

    /**
     * Setters skip the null checks that the constructor applies.
     */
    public void setClazzQualifiedName(String clazzQualifiedName) {
        _clazzQualifiedName = clazzQualifiedName;
    }

    public void setPath(String path) {
        _path = path;
    }

    public void setProductIdQualifiedName(String productIdQualifiedName) {
        _productIdQualifiedName = productIdQualifiedName;
    }

    public void setSingleton(boolean singleton) {
        _isSingleton = singleton;
    }
}

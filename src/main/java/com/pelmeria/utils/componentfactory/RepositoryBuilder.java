/*
 * Static entry point that forwards add calls to one shared tree builder; setRepositoryBuilder must
 * be called before add, because add uses the stored builder directly.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public class RepositoryBuilder {
    private static TreeProductRepositoryBuilder _repositoryBuilder;

    public static TreeProductRepositoryBuilder add(@NonNull ProductPath path, @NonNull Class<?> productId, @NonNull ProductFactory factory) {
        // Returns the delegate builder itself, so chained calls go straight to it.
        return _repositoryBuilder.add(path, productId, factory);
    }

    public static void setRepositoryBuilder(TreeProductRepositoryBuilder repositoryBuilder) {
        _repositoryBuilder = repositoryBuilder;
    }
}

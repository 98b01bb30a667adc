/*
 * Builds a tree of product repositories keyed by path: add registers a factory at a location, and
 * getRepository returns the repository serving a location.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface TreeProductRepositoryBuilder {
    TreeProductRepositoryBuilder add(@NonNull ProductPath location, @NonNull Class<?> productId, @NonNull ProductFactory productFactory);
    @NonNull
    TreeProductRepository getRepository(@NonNull ProductPath location);
}

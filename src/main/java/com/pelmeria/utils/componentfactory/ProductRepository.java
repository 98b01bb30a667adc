/*
 * Looks up the factory registered for a product class, returning null when none is known.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ProductRepository {
    @Nullable
    ProductFactory find(@NonNull Class<?> productId);
}

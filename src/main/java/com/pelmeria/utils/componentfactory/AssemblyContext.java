/*
 * Exposes the chain of products under assembly as the products and their ids in nesting order, so
 * an assembly or a patch can act on where it is being built.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Read-only view of the products being assembled, outermost first; the last entry is the product
 * currently being assembled.
 */
public interface AssemblyContext
{
    @NonNull
    List<Object> getProductHierarchy();

    @NonNull
    List<Class<?>> getProductIdHierarchy();

    /**
     * @return true if a product with the given id encloses the product being assembled
     */
    boolean isChildOf(Class<?> productId);
}

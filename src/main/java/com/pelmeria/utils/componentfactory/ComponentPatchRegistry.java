package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Registry of all known component patches
 *
 */
public interface ComponentPatchRegistry
{
    /**
     * Find all ComponentPatches that patch the product.

     * @param productId the {@link Product} productId that is being patched
     * @return a non-null collection of zero or more ComponentPatches
     */
    @NonNull
    List<ComponentPatch> find(@NonNull Class<?> productId);
}

/*
 * Keeps patches per product id in a HashMap of lists: add appends in call order, and find returns
 * a new copy of the list.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentPatchRegistryImpl implements ComponentPatchRegistry
{
    private Map<Class<?>,List<ComponentPatch>> _product2patchesMap = new HashMap<>();

    public ComponentPatchRegistryImpl() {
    }

    @Deprecated
    public ComponentPatchRegistryImpl(@NonNull String resource) {
    }

    @Override
    @NonNull
    public List<ComponentPatch> find(@NonNull Class<?> productId) {
        // An unknown id gets an empty list stored in the map as a side effect, and an empty copy
        // is returned.
        List<ComponentPatch> patches = getProductPatches(productId);

        // Return a copy of the list, since any modifications made to the result should not affect
        // the cached values.
        return new ArrayList<>(patches);
    }

    public void add(Class<?> productId, ComponentPatch patch) {
        // Duplicates are kept, so a patch added twice for one id is applied twice.
        getProductPatches(productId).add(patch);
    }

    private List<ComponentPatch> getProductPatches(Class<?> productId) {
        List<ComponentPatch> result = _product2patchesMap.get(productId);
        if (result == null) {
            result = new ArrayList<>();
            _product2patchesMap.put(productId, result);
        }
        return result;
    }
}

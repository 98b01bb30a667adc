package com.pelmeria.android.ifxcore.model;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simple cache for resource models.
 *
 * Models are stored by key and cached weakly so that they can be reloaded later when they're gone.
 *
 */
@SuppressLint("UseSparseArrays")
public class ResourceModelCache {

    /**
     * Outer map is accessed without a common lock except in getOrCreateCache() and clear(); inner caches
     * synchronize themselves.
     */
    private final HashMap<Integer, Cache<Ident, ResourceModel<?>>> _caches = new HashMap<Integer, Cache<Ident, ResourceModel<?>>>();
    /**
     * Holds at most one list per resource id, weakly, so the list must be referenced elsewhere to
     * stay cached.
     */
    private final Cache<Integer, ResourceModelListImpl<?>> _allCaches = new Cache<Integer, ResourceModelListImpl<?>>();

    /** @return an instance of a cached model, if any **/
    @Nullable
    public ResourceModel<?> getModel(int resourceId, @NonNull Ident id) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        // A non-null cache can still return null when the model was collected.
        if (cache != null)
            return cache.get(id);
        else
            return null;
    }

    /** @return all models of given resource, may be empty **/
    @NonNull
    public Set<ResourceModel<?>> getModels(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache != null)
            return cache.getValues();
        else
            return new HashSet<ResourceModel<?>>();
    }

    /** stores model in cache. Silently overrides previously stored models with the same id. **/
    public void setModel(int resourceId, @NonNull Ident id, @NonNull ResourceModel<?> model) {
        // Explicit check because the annotation alone does not stop a null at run time.
        if (model == null)
            throw new IllegalArgumentException("model is null");

        Cache<Ident, ResourceModel<?>> cache = getOrCreateCache(resourceId);
        cache.put(id, model);
    }

    /** stores model in cache if an entry with the given id wasn't cache yet. If an entry with the given id was already cached, the cache keeps the current entry and returns that one. */
    @NonNull
    public ResourceModel<?> setModelIfAbsent(int resourceId, @NonNull Ident id, @NonNull ResourceModel<?> model) {
        if (model == null)
            throw new IllegalArgumentException("model is null");

        Cache<Ident, ResourceModel<?>> cache = getOrCreateCache(resourceId);

        // Locks the cache object so the check and put are atomic with respect to other callers of
        // this method; plain setModel() does not take this lock.
        synchronized (cache) {
            ResourceModel<?> existingModel = cache.get(id);
            // An existing live model wins, so all callers share one instance per id.
            if (existingModel != null)
                return existingModel;

            cache.put(id, model);
            return model;
        }
    }

    /** removes a single model from cache. Doesn't release the model's resources. **/
    public void removeModel(int resourceId, @NonNull Ident id) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache != null)
            cache.remove(id);
    }

    /** removes all models of a particular resource. Doesn't release the models' resources. **/
    public void removeModels(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache != null)
            cache.clear();
    }

    /** removes all models from cache. Doesn't release the models' resources. **/
    public synchronized void clear() {
        // Caches are copied before the map is cleared so holders of an inner cache reference also
        // see it emptied.
        List<Cache<Ident, ResourceModel<?>>> allCaches = new ArrayList<Cache<Ident, ResourceModel<?>>>(_caches.values());
        _caches.clear();
        _allCaches.clear();
        for (Cache<Ident, ResourceModel<?>> cache : allCaches)
            cache.clear();
    }

    /** @return all cached keys of given resource, may be empty **/
    @NonNull
    public Set<Ident> getKeys(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache != null)
            return cache.getKeys();
        else
            return new HashSet<Ident>();
    }

    /** removes cache entries for all gone objects */
    public void removeUnreferencedModels(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache != null)
            cache.removeUnreferencedModels();
    }

    /** @return cached instance with all models of a particular resource or null if the models haven't been cached */
    @Nullable
    public ResourceModelListImpl<?> getAllModels(int resourceId) {
        return _allCaches.get(resourceId);
    }

    public void setAllModels(@NonNull ResourceModelListImpl<?> model) {
        // add to cache
        int resourceId = model.getResourceId();
        _allCaches.put(resourceId, model);
    }

    public boolean areAllModelsCached(int resourceId) {
        // Also false once the cached list was collected, not only when it was never set.
        return _allCaches.get(resourceId) != null;
    }

    /** write contents to the Android log (debug only) */
    public void dump() {
        Log.d("IFXCore", "ResourceModelCache:");
        for (Map.Entry<Integer, Cache<Ident, ResourceModel<?>>> entry : _caches.entrySet()) {
            Integer resourceId = entry.getKey();
            Cache<Ident, ResourceModel<?>> cache = entry.getValue();
            Log.d("IFXCore", "Cache [" + resourceId + "]:");
            cache.dump();
        }
    }

    /**
     * Synchronized so two threads cannot create separate caches for the same resource id and lose
     * one of them.
     */
    private synchronized Cache<Ident, ResourceModel<?>> getOrCreateCache(int resourceId) {
        Cache<Ident, ResourceModel<?>> cache = _caches.get(resourceId);
        if (cache == null) {
            cache = new Cache<Ident, ResourceModel<?>>();
            _caches.put(resourceId, cache);
        }
        return cache;
    }
}

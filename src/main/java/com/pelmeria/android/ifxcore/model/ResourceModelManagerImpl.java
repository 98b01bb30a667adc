/*
 * Caches one model object per resource id and identifier, and keeps it filled from a
 * ResourceManager that loads, stores and deletes resource instances. Reads go through
 * getModelInternal or the cached all-models list. These mark models as loading and send
 * asynchronous load requests. The results come back to this same object through the
 * ResourcesListener callbacks, where updateResourceModel writes the instance into the cached
 * model. Store and delete calls run synchronously, then adjust the cached list and the model
 * flags. A finished sync reloads or flags as deleted the cached models that changed, and instance
 * updates can trigger a reload of a dependent resource's model.
 */
package com.pelmeria.android.ifxcore.model;

import android.annotation.SuppressLint;
import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance plays three roles: the model manager its callers use, the ResourcesListener passed
 * with every load request, and the SyncListener registered in start. Shared state lives in the
 * cache and the resource registry, and this class adds no locking around them. Concurrent creation
 * of the same model is settled by comparing the result of setModelIfAbsent with the newly built
 * instance.
 */
@SuppressLint("UseSparseArrays")
public class ResourceModelManagerImpl implements ResourceModelManager, ResourcesListener, SyncListener
{
    private static final boolean LOG_DEBUG = false;


    /**
     * Performs every load, store and delete. This object passes itself to it as the callback
     * listener.
     */
    private ResourceManager _rm;
    /**
     * Non-null only while live reloading runs. The start and stop methods create and discard it,
     * so at most one reloader exists at a time.
     */
    private ResourceModelsReloader _modelsReloader;

    private ResourceModelCache _cache = new ResourceModelCache();

    /**
     * Registry of resource definitions keyed by resource id. instantiateModel,
     * onResourceInstanceUpdated and updateResourceModel look resources up here, so a resource id
     * must be registered through registerResource before its models are requested.
     */
    private HashMap<Integer, Resource> _resources;


    /**
     * Result of getModelInternal: the model, plus whether the caller must send the load request
     * itself. loadRequired is true only when this call inserted a new model into the cache, or
     * when setLoadingIfNeeded returned true for a cached one.
     */
    private static class ModelResult
    {
        boolean loadRequired;
        public ResourceModel<?> model;
    }


    public ResourceModelManagerImpl(ResourceManager rm)
    {
        _rm = rm;
        _resources = new HashMap<>();
    }


    /**
     * The reloader starts here only when liveupdate is set. The sync listener is registered either
     * way, so syncFinished refreshes changed models even without live updates.
     */
    public void start(Application application, boolean liveupdate)
    {
        if(liveupdate)
        {
            startModelsReloader(application);
        }
        _rm.addSyncListener(this);
    }


    /**
     * Tears down in reverse order: sync callbacks stop, the reloader stops, then the cache is
     * cleared, so later getModel calls build fresh models.
     */
    public void stop(Application application)
    {
        _rm.removeSyncListener(this);
        stopModelsReloader(application);
        clearCache();
    }


    /**
     * Starts the reloader on every foreground transition, whatever liveupdate flag was given to
     * start. Does nothing if a reloader is already running.
     */
    public void onApplicationEnteredForeground(Application application)
    {
        startModelsReloader(application);
    }


    public void onApplicationEnteredBackground(Application application)
    {
        stopModelsReloader(application);
    }


    /**
     * Idempotent: a second call while a reloader exists neither creates nor starts another one.
     */
    public void startModelsReloader(Application application)
    {
        if(_modelsReloader == null)
        {
            _modelsReloader = new ResourceModelsReloader(this);
            _modelsReloader.start(application);
        }
    }


    /**
     * Clearing the field after stopping lets a later startModelsReloader create a fresh reloader.
     */
    public void stopModelsReloader(Application application)
    {
        if(_modelsReloader != null)
        {
            _modelsReloader.stop(application);
            _modelsReloader = null;
        }
    }


    @Override
    @NonNull
    public ResourceModel<?> getModel(int resourceId, @NonNull Ident id)
    {
        // With priority -1 a request is sent only when getModelInternal reports a required load. A
        // cached model that needs no load is returned without contacting the manager.
        return getModel(resourceId, id, -1);
    }


    @Override
    @NonNull
    public ResourceModel<?> getModel(int resourceId, @NonNull Ident id, int priority)
    {
        ModelResult res = getModelInternal(resourceId, id);
        ResourceModel<?> model = res.model;

        // _rm.loadInstance asynchronously calls resourceLoaded() when the load is complete
        // priority >= 0 forces a reload, even if the model is already loaded
        if(res.loadRequired || priority >= 0)
        {
            // The model itself is passed as callbackData. resourceLoaded acts only on
            // ResourceModelsLoadImpl callback data, so a single load reaches the model only
            // through the cache lookup in updateResourceModel.
            _rm.loadInstance(resourceId, id, null, priority, this, model);
        }

        return model;
    }


    @Override
    public void cancelLoadModel(int resourceId, @NonNull Ident id)
    {
        // The outcome arrives in resourceLoadCancelled, which marks the cached model as cancelled.
        _rm.loadInstanceCancel(resourceId, id, this, null);
    }


    @Override
    public ResourceModel<?> getModelSynchronously(int resourceId, @NonNull Ident id)
    {
        // Integer.MAX_VALUE as priority always forces a new load request, even for a model that is
        // already loaded. After waiting on the model, null is returned when isAvailable is false.
        ResourceModel<?> model = getModel(resourceId, id, Integer.MAX_VALUE).waitUntilLoaded();
        return (model.isAvailable() ? model : null);
    }


    @Override
    @NonNull
    public ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids)
    {
        return getModels(resourceId, ids, -1);
    }


    @Override
    @NonNull
    public ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids, int priority)
    {
        // Each id yields one entry in models, in the order of ids, whether the model was cached or
        // not.
        int latchCount = ids.size();
        List<ResourceModel<?>> models = new ArrayList<>(latchCount);
        List<Ident> modelsToLoadIds = new ArrayList<>();

        for (Ident id : ids)
        {
            ModelResult res = getModelInternal(resourceId, id);
            ResourceModel<?> model = res.model;

            // Newly created models and forced reloads are loaded in one bulk request
            if(res.loadRequired || priority >= 0)
            {
                modelsToLoadIds.add(id);
            }

            models.add(model);
        }


        // The load wrapper gets every model, including ones already loaded. It is passed as
        // callbackData, so resourceLoaded, resourceLoadFailed and resourceLoadedBulk can update it
        // as results arrive.
        ResourceModelsLoadImpl list = new ResourceModelsLoadImpl(models);

        if(modelsToLoadIds.isEmpty() == false)
        {
            Ident[] modelsToLoadIdsArray = modelsToLoadIds.toArray(new Ident[modelsToLoadIds.size()]);

            // One bulk request covers every id that needs a load. It is sent with priority -1
            // whatever priority the caller gave; that priority only decides which ids are
            // included. For example, priority 0 includes all ids, while priority -1 includes only
            // those whose getModelInternal result says a load is required.
            _rm.loadBulkInstances(resourceId, modelsToLoadIdsArray, null,
                                  -1, this, list);
        }

        return list;
    }


    @NonNull
    private ModelResult getModelInternal(int resourceId, Ident id)
    {
        ModelResult res = new ModelResult();

        // On a cache hit, setLoadingIfNeeded decides whether this caller must load. On a miss, a
        // new model is built with a null object and raced into the cache with setModelIfAbsent.
        ResourceModel<?> model = _cache.getModel(resourceId, id);

        if(model == null)
        {
            model = instantiateModel(resourceId, id, null);
            ResourceModel<?> exists = _cache.setModelIfAbsent(resourceId, id, model);

            // Reference comparison. Only when the returned instance is the one just built does
            // this caller mark it loading and request the load. If another caller inserted first,
            // loadRequired stays false.
            if(exists == model)
            {
                res.loadRequired = true;
                model.setLoading();
            }
            else
            {
                res.loadRequired = false;
            }
        }
        else
        {
            res.loadRequired = model.setLoadingIfNeeded();
        }

        res.model = model;

        return res;
    }


    @Override
    @NonNull
    public ResourceModelListImpl<?> getAllModels(int resourceId)
    {
        return getAllModels(resourceId, -1);
    }


    @Override
    @NonNull
    public ResourceModelListImpl<?> getAllModels(int resourceId, int priority)
    {
        ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);

        // A newly created list is always loaded, with the caller's priority. An existing list is
        // reloaded only for priority >= 0. For example, getAllModels(id) on a cached list returns
        // it untouched, while getAllModels(id, 0) marks it loading and requests all instances
        // again.
        boolean load = true;

        if(list == null)
        {
            // The list takes the resource's insertion order, which is NONE for an unregistered
            // resource id.
            InsertionOrder order = getInsertionOrder(resourceId);
            list = new ResourceModelListImpl<>(resourceId, this, order);
            _cache.setAllModels(list);
        }
        else if(priority < 0)
        {
            load = false;
        }

        if(load)
        {
            list.setLoading();
            // No callbackData is passed. resourceLoadedAll finds the list through the cache, so
            // the list must be cached before this request goes out, as the step above ensures for
            // new lists.
            _rm.loadAllInstances(resourceId, null, priority, this, null);
        }

        return list;
    }


    @Override
    public ResourceModel<?> createModel(int resourceId, Ident id, @NonNull Object instance)
    {
        // Fills a model with an instance the caller already has, instead of loading it. With no
        // cached model, a synchronous state lookup runs first, and a CoreException from it becomes
        // a RuntimeException.
        ResourceModel<?> model = _cache.getModel(resourceId, id);

        if(model == null)
        {
            ResourceAvailability availability;

            try
            {
                ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, id);
                availability = state.getAvailability();
            }
            catch (CoreException e)
            {
                throw new RuntimeException("Could not load state: resourceId=" + resourceId + ", id=" + id, e);
            }

            // A new model is created and filled only when the manager reports the instance as
            // NOT_AVAILABLE.
            if(availability == ResourceAvailability.NOT_AVAILABLE)
            {
                model = instantiateModel(resourceId, id, instance);
                ResourceModel<?> exists = _cache.setModelIfAbsent(resourceId, id, model);

                if(exists == model)
                {
                    // updateResourceModel may replace the model with an instance of another model
                    // class and swap that replacement into the cache, so its return value is used
                    // instead of the local model.
                    model = updateResourceModel(resourceId, id, instance, false);

                    return model;
                }
                else // Model has been already created in another thread
                {
                    return null;
                }
            }
            else
            {
                return model;
            }
        }
        else
        {
            // A cached model is filled only when setLoadingIfNeeded claims it for this call.
            // Otherwise null is returned and the cached model is left as it is.
            if(model.setLoadingIfNeeded())
            {
                model = updateResourceModel(resourceId, id, instance, false);
                return model;
            }
            else
            {
                return null;
            }
        }
    }


    @Override
    @NonNull
    public ResourceModel<?> createTempModel(int resourceId, @NonNull Object instance)
    {
        // Temporary models get a fresh IdentTemp and are never put into the cache, so load
        // callbacks and sync processing, which look models up in the cache, never reach them.
        ResourceModel<?> model = instantiateModel(resourceId, new IdentTemp(), instance);
        model.setResourceInstance(instance, false);

        return model;
    }


    @Override
    @NonNull
    public ResourceModel<?> updateTempModel(@NonNull ResourceModel<?> model, @NonNull Object instance)
    {
        // insertToCache is false here. Even when the instance needs a different model class, the
        // replacement is returned to the caller but not cached.
        return updateResourceModel(model, instance, false, false);
    }


    @Override
    public boolean existsModel(int resourceId, @NonNull Ident id)
    {
        try
        {
            // Synchronous state lookup. Only AVAILABLE counts; a null state or any other
            // availability gives false.
            ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, id);
            ResourceAvailability availability = (state != null ? state.getAvailability() : null);

            return (availability == ResourceAvailability.AVAILABLE);
        }
        catch (CoreException e)
        {
            throw new RuntimeException("Could not load state: resourceId=" + resourceId + ", id=" + id, e);
        }
    }

    @Override
    public void storeModel(@NonNull ResourceModel<?> model)
    {
        int resourceId = model.getResourceId();
        Ident id = model.getId();
        Object instance = model.getInstance();

        // Checked before the store call, so a model without an instance reaches neither the
        // manager nor the list.
        if (instance == null)
        {
            throw new RuntimeException("instance of model " + model.getCombinedId() + " is null");
        }

        try
        {
            // The store comes first, then the in-memory updates. If the store throws, the list is
            // untouched, updateOriginal is not called and no dependent reload is requested.
            _rm.storeInstanceSynchronously(resourceId, id, instance);

            ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);

            if(list != null)
            {
                ((ResourceModelListImpl) list).addModel(model);
            }

            // Runs after the list insert. The next step reloads the dependent resource's cached
            // model when the resource declares one.
            model.updateOriginal();
            onResourceInstanceUpdated(resourceId, id);
        }
        catch (CoreException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }


    @Override
    public void storeModels(@NonNull List<? extends ResourceModel<?>> models)
    {
        if(models.isEmpty())
        {
            return;
        }

        // All models must share the first model's resource id. A mismatch throws
        // IllegalArgumentException partway through the loop, after onResourceInstanceUpdated has
        // already run for the earlier models, and nothing is stored.
        int resourceId = models.get(0).getResourceId();

        // Keyed by identifier, in model order. Two models with the same identifier leave only the
        // later instance in the map.
        LinkedHashMap<Ident, Object> instances = new LinkedHashMap<>();

        ResourceModelList<?> allModels = _cache.getAllModels(resourceId);
        List<ResourceModel<?>> persistOriginalModels = new ArrayList<>();   // Models already in the list of all models, their original is updated after storing
        List<ResourceModel<?>> persistAll = new ArrayList<>();              // Models not yet in the list of all models

        for (ResourceModel<?> model : models)
        {
            if(model.getResourceId() != resourceId)
            {
                throw new IllegalArgumentException("Cannot store models which belong to different resources");
            }

            Ident id = model.getId();

            Object instance = model.getInstance();
            instances.put(id, instance);

            // Without a cached all-models list every model counts as new, so none of them gets
            // updateOriginal below.
            if(allModels == null || allModels.contains(id) == false)    // model not in the list of all models
            {
                persistAll.add(model);
            }
            else    // model already in the list of all models
            {
                persistOriginalModels.add(model);
            }

            // Dependent reloads are requested here, inside the loop, before the bulk store is
            // sent.
            onResourceInstanceUpdated(resourceId, id);
        }

        try
        {
            // One synchronous bulk call. On CoreException the list and the originals stay
            // unchanged, and a RuntimeException carries the message.
            _rm.storeBulkInstancesSynchronously(resourceId, instances);

            // Add the stored models to the memory representation of the list
            if(allModels != null)
            {
                ((ResourceModelListImpl) allModels).addModels(models);
            }

            // Update original pointers in models which were already in the list of all models
            for (ResourceModel<?> model : persistOriginalModels)
            {
                model.updateOriginal();
            }
        }
        catch (CoreException e)
        {
            throw new RuntimeException("Could not store models: " + e.getMessage(), e);
        }
    }


    @Override
    public void deleteModel(@NonNull ResourceModel<?> model)
    {
        int resourceId = model.getResourceId();
        Ident id = model.getId();

        try
        {
            // The remote delete comes first. Any CoreException other than the one handled below
            // aborts before the list or the model is touched.
            _rm.deleteInstanceSynchronously(resourceId, id);
        }
        catch (CoreException e)
        {
            // Only that one code on a non-null error is tolerated. The model is then still removed
            // from the cached list and flagged as deleted.
            CoreError error = e.getError();

            if(error != null && error.getCode() == 100000)  // 100000 = not found
            {
                // Continue with the delete from the local storage
            }
            else
            {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        ResourceModelList<?> list = _cache.getAllModels(resourceId);

        if(list != null && list.contains(id))
        {
            ((ResourceModelListImpl) list).removeModel(id);
        }

        model.setDeleted();
    }


    @Override
    public void deleteModels(@NonNull List<? extends ResourceModel<?>> models)
    {
        if(models.isEmpty())
        {
            return;
        }

        int resourceId = models.get(0).getResourceId();
        ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);
        // A set, so a model given twice is sent to the manager once.
        HashSet<Ident> ids = new HashSet<>();

        for (ResourceModel<?> model : models)
        {
            if(model.getResourceId() != resourceId)
            {
                throw new IllegalArgumentException("Cannot delete models which belong to different resources");
            }

            ids.add(model.getId());
        }

        // If the bulk delete throws, no model is flagged as deleted and the list and cache stay
        // unchanged.
        try
        {
            _rm.deleteBulkInstancesSynchronously(resourceId, ids.toArray(new Ident[ids.size()]));

            if(list != null)
            {
                list.removeModels(ids);
            }

            // Besides getting the deleted flag, each model is dropped from the per-id cache, so a
            // later getModel for that id builds a new model.
            for (ResourceModel<?> model : models)
            {
                model.setDeleted();
                _cache.removeModel(resourceId, model.getId());
            }
        }
        catch (CoreException e)
        {
            throw new RuntimeException("Could not delete models: " + e.getMessage(), e);
        }
    }


    @Override
    public void deleteAllModels(int resourceId)
    {
        // Deletes the whole resource synchronously, outside any try block, so whatever it throws
        // reaches the caller before any cached state changes.
        _rm.deleteResourceSynchronously(resourceId);

        ResourceModelList<?> list = _cache.getAllModels(resourceId);

        // With a cached list, its models are flagged and the list is emptied. Without one, every
        // individually cached model of the resource is flagged and then removed from the cache.
        if(list != null)
        {
            List<? extends ResourceModel<?>> models = list.getModels();

            for (ResourceModel<?> model : models)
            {
                model.setDeleted();
            }

            ((ResourceModelListImpl) list).removeAll();
        }
        else
        {
            // The cached models are copied before iterating, and removeModels runs only after the
            // loop has flagged them all.
            List<ResourceModel<?>> models = new ArrayList<>(_cache.getModels(resourceId));

            for (ResourceModel<?> model : models)
            {
                model.setDeleted();
            }

            _cache.removeModels(resourceId);
        }
    }


    public void registerResource(Resource resource)
    {
        // A second registration with the same resource id replaces the first.
        _resources.put(resource.getResourceId(), resource);
    }


    public Resource getResource(int resourceId)
    {
        return _resources.get(resourceId);
    }


    protected ResourceModel<?> instantiateModel(int resourceId, Ident id, Object object)
    {
        // An unregistered resource id fails fast with a RuntimeException, before any model exists.
        Resource resource = _resources.get(resourceId);
        if(resource == null)
        {
            throw new RuntimeException("Resource " + resourceId + " not configured");
        }

        // The resource builds the model from the object, which is null when called from
        // getModelInternal. The id and the back-reference to this manager are set afterwards.
        ResourceModel<?> model = resource.instantiateModel(object);

        model.setId(id);
        model.setResourceModelManager(this);

        return model;
    }


    @Override
    public void clearCache()
    {
        _cache.clear();
    }


    @Override
    public void resourceLoaded(int resourceId, @NonNull Ident id, @NonNull Object instance,
                               boolean original, Object callbackData)
    {
        // The cache lookup and the dependent update use the original identifier rather than the
        // one the load reported.
        Ident originalId = id.getOriginalIdent();

        ResourceModel<?> model = updateResourceModel(resourceId, originalId, instance, original);

        // getModels passes a ResourceModelsLoadImpl. getModel passes the model and
        // onResourceInstanceUpdated passes this manager; both are skipped here.
        if(callbackData != null && callbackData instanceof ResourceModelsLoadImpl)
        {
            ResourceModelsLoadImpl latch = (ResourceModelsLoadImpl) callbackData;
            latch.update(model);
        }

        // A load reported with original set triggers no dependent reload. Any other load also
        // refreshes the dependent resource's cached model.
        if(original == false)
        {
            onResourceInstanceUpdated(resourceId, originalId);
        }
    }


    @Override
    public void resourceLoadFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, Object callbackData)
    {
        ResourceModel<?> model = _cache.getModel(resourceId, id);

        if(model != null)
        {
            // The CoreError is translated to the numeric code from getLoadError before it reaches
            // the model. The wrapper below is updated in both cases, with null when no model is
            // cached.
            model.setResourceInstanceError(getLoadError(resourceId, id, error));
        }

        if(callbackData != null && callbackData instanceof ResourceModelsLoadImpl)
        {
            ResourceModelsLoadImpl latch = (ResourceModelsLoadImpl) callbackData;
            latch.update(model);
        }
    }


    @Override
    public void resourceLoadCancelled(int resourceId, @NonNull Ident id, Object callbackData)
    {
        ResourceModel<?> model = _cache.getModel(resourceId, id);

        if(model != null)
        {
            // Cancellation only changes the cached model's state; no wrapper from callbackData is
            // updated.
            model.setCancelled();
        }
    }


    @Override
    public void resourceLoadProgress(int resourceId, @NonNull Ident id, float progress,
                                     int loadedBytes, int totalBytes, Object callbackData)
    {
        ResourceModel<?> model = _cache.getModel(resourceId, id);

        if(model != null)
        {
            // Progress is forwarded only to a model that is still in the cache.
            model.setResourceInstanceProgress(progress, loadedBytes, totalBytes);
        }
    }


    @Override
    public void resourceLoadedAll(int resourceId, @NonNull HashMap<Ident, Object> mapObjects, Object callbackData)
    {
        // Every loaded instance gets a cached model, and the list is replaced by these models.
        // They follow the iteration order of the HashMap, not any order the manager used.
        List<ResourceModel<?>> models = new ArrayList<>();

        for (Map.Entry<Ident, Object> e : mapObjects.entrySet())
        {
            Ident id = e.getKey();
            Object instance = e.getValue();

            // Access directly to the cache
            if(_cache.getModel(resourceId, id) == null)
            {
                // A missing model is built around the instance, then filled by updateResourceModel
                // below, which also handles a change of model class.
                ResourceModel<?> model = instantiateModel(resourceId, id, instance);
                _cache.setModel(resourceId, id, model);
            }

            ResourceModel<?> model = updateResourceModel(resourceId, id, instance, false);
            models.add(model);
        }

        // Access directly to the cache
        ResourceModelList<?> list = _cache.getAllModels(resourceId);

        if(list != null)
        {
            // The old contents are read before setModels replaces them. Example: the list held A
            // and B and the load returned B and C, so the list becomes B and C and only A is
            // flagged as deleted.
            List oldModels = list.getModels();

            ((ResourceModelListImpl) list).setModels(models);

            // Models from the old list which are not among the loaded ones are marked as deleted
            for (Object model : oldModels)
            {
                ResourceModel<?> model1 = (ResourceModel<?>) model;

                if(mapObjects.containsKey(model1.getId()) == false)
                {
                    model1.setDeleted();
                }
            }
        }
    }


    @Override
    public void resourceLoadAllFailed(int resourceId, @NonNull CoreError error, Object callbackData)
    {
        // The list gets the numeric list-level code from getLoadError; cached individual models
        // keep their state.
        Log.d("IFXCore", "Load ALL failed for resource " + resourceId + ", error " + error);

        ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);

        if(list != null)
        {
            list.setLoadError(getLoadError(resourceId, error));
        }
    }


    /**
     * Updates the cached models with the loaded objects and sets load errors on the models which failed.
     * Objects which were not requested also trigger the dependent resource update.
     * @param resourceId
     * @param mapObjects
     * @param requested
     * @param callbackData
     */
    @Override
    public void resourceLoadedBulk(int resourceId, @NonNull HashMap<Ident, Object> mapObjects,
                                   @NonNull List<Ident> requested,
                                   HashMap<Ident, CoreError> createError,
                                   Object callbackData)
    {
        // Returned instances and the error map are handled separately: instances update cached
        // models, and errors set a numeric load error on cached models.
        List<ResourceModel<?>> models = new ArrayList<>();

        for (Map.Entry<Ident, Object> e : mapObjects.entrySet())
        {
            Ident id = e.getKey();
            Object instance = e.getValue();
            // requested is a List, so each lookup scans it. Ids returned without being requested
            // are passed with original false and trigger dependent reloads, as a single
            // non-original load does.
            boolean isRequested = requested.contains(id);

            models.add(updateResourceModel(resourceId, id, instance, isRequested));

            if(!isRequested)
            {
                onResourceInstanceUpdated(resourceId, id);
            }
        }

        // createError is iterated without a null check, so the manager must pass a map, empty when
        // there are no errors.
        for (Map.Entry<Ident, CoreError> e : createError.entrySet())
        {
            Ident id = e.getKey();
            CoreError error = e.getValue();

            int loadError = getLoadError(resourceId, id, error);

            // Access directly to the cache
            ResourceModel<?> model = _cache.getModel(resourceId, id);

            if(model != null)
            {
                model.setResourceInstanceError(loadError);
            }
        }

        // The wrapper receives only the models built from returned instances. Models that got an
        // error code above are not passed to it here.
        if(callbackData instanceof ResourceModelsLoadImpl)
        {
            ResourceModelsLoadImpl latch = (ResourceModelsLoadImpl) callbackData;
            latch.update(models);
        }
    }


    /**
     * The callbacks for keys, state, store, delete and cancel failure have empty bodies. The
     * synchronous store and delete methods update models and lists themselves.
     */
    @Override
    public void resourceLoadedAllKeys(int resourceId, @NonNull List<Ident> ids, Object callbackData)
    {

    }


    @Override
    public void resourceLoadAllKeysFailed(int resourceId, @NonNull CoreError error, Object callbackData)
    {

    }


    @Override
    public void resourceLoadedState(int resourceId, @NonNull Ident id, @NonNull ResourceState state, Object callbackData)
    {

    }


    @Override
    public void resourceLoadStateFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error,
                                        Object callbackData)
    {

    }


    @Override
    public void resourceLoadCancelFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error,
                                         Object callbackData)
    {

    }


    @Override
    public void resourceStored(int resourceId, @NonNull Ident id, Object callbackData)
    {

    }


    @Override
    public void resourceStoredBulk(int resourceId, @NonNull List<Ident> ids, Object callbackData)
    {

    }


    @Override
    public void resourceStoreFailed(int resourceId, @NonNull Ident id, CoreError error,
                                    Object callbackData)
    {

    }


    @Override
    public void resourceStoreBulkFailed(int resourceId, @NonNull List<Ident> ids, @NonNull CoreError error,
                                        Object callbackData)
    {

    }


    @Override
    public void resourceDeleted(int resourceId, @NonNull Ident id, Object callbackData)
    {

    }


    @Override
    public void resourceDeletedAll(int resourceId, @NonNull List<Ident> ids, Object callbackData)
    {

    }


    @Override
    public void resourceDeletedBulk(int resourceId, @NonNull List<Ident> ids, Object callbackData)
    {

    }


    @Override
    public void resourceDeleteFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error,
                                     Object callbackData)
    {

    }


    @Override
    public void resourceDeleteAllFailed(int resourceId, @NonNull CoreError error, Object callbackData)
    {

    }


    @Override
    public void resourceDeleteBulkFailed(int resourceId, @NonNull List<Ident> ids, @NonNull CoreError error,
                                         Object callbackData)
    {

    }


    /**
     * Of the sync callbacks, only syncFinished has a body. Start, progress, failure and per-domain
     * events leave models unchanged.
     */
    @Override
    public void syncStarted(SyncHandle syncHandle)
    {

    }


    @Override
    public void syncDownStarted(SyncHandle syncHandle)
    {


    }


    @Override
    public void syncDownProgressed(SyncHandle syncHandle)
    {

    }


    @Override
    public void syncUpProgressed(SyncHandle syncHandle)
    {

    }


    @Override
    public void syncFailed(SyncHandle syncHandle)
    {

    }


    @Override
    public void syncFinished(SyncHandle syncHandle)
    {
        // For each finished domain and each resource with down changes, a cached list is reloaded
        // whole. Otherwise only the individually cached models are reloaded or flagged as deleted.
        for (DomainKey domainKey : syncHandle.getDomainsFinished())
        {
            SyncChanges downChanges = syncHandle.getDownChanges();

            for (int resourceId : syncHandle.getDownChanges().getResourceIds(domainKey))
            {
                // A change count of zero skips the resource entirely.
                if(downChanges.getChangeCount(domainKey, resourceId) > 0)
                {
                    ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);

                    if(list != null)
                    {
                        list.setLoading();
                        _rm.loadAllInstances(resourceId, null, -1, this, null);
                    }
                    else
                    {
                        // The resource must be registered here. Its update sync strategy and
                        // large-object flag decide includeDeleted.
                        Resource resource = _resources.get(resourceId);

                        // With update strategy 4 and no large objects, deleted models are reloaded too
                        boolean includeDeleted = ((resource.getUpdateSyncStrategy().getId() == 4) && !resource.hasLargeObjects());

                        List<Ident> bulkIds = new ArrayList<>();

                        boolean cleared = downChanges.isCleared(domainKey, resourceId);

                        // Only ids already cached are considered, so a sync never creates models.
                        // An update wins over a deletion, and a cleared resource flags every
                        // cached model not updated. Example: cached A, B and C, with A updated and
                        // B deleted: A is reloaded, B is flagged (and reloaded when
                        // includeDeleted), and C is untouched unless the resource was cleared.
                        for (Ident id : _cache.getKeys(resourceId))
                        {
                            if(downChanges.isInstanceUpdated(id, domainKey, resourceId))
                            {
                                bulkIds.add(id);
                            }
                            else if(cleared || downChanges.isInstanceDeleted(id, domainKey, resourceId))
                            {
                                ResourceModel<?> model = _cache.getModel(resourceId, id);
                                if(model != null)
                                {
                                    model.setDeleted();

                                    if (includeDeleted)
                                    {
                                        bulkIds.add(id);
                                    }
                                }
                            }
                        }

                        if(bulkIds.isEmpty() == false)
                        {
                            Ident[] bulkIdsArray = bulkIds.toArray(new Ident[0]);
                            // No callbackData is given, so resourceLoadedBulk updates the cached
                            // models but no wrapper.
                            _rm.loadBulkInstances(resourceId, bulkIdsArray, null, -1, this, null);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void syncDomainStarted(SyncHandle syncHandle, DomainKey domainKey)
    {

    }


    @Override
    public void syncDomainFinished(SyncHandle syncHandle, DomainKey domainKey)
    {

    }


    /**
     * A resource can name one dependent resource, whose key is derived from this id. The dependent
     * model is reloaded only if it is cached; an uncached one is created on its next request.
     * Passing this as callbackData keeps resourceLoaded from treating the result as a wrapper
     * update.
     */
    private void onResourceInstanceUpdated(int resourceId, Ident id)
    {
        Resource resource = _resources.get(resourceId);

        if(resource.hasAlsoUpdateResource())
        {
            int alsoResourceId = resource.getAlsoUpdateResourceId();
            Ident alsoId = resource.getAlsoUpdateKey(id);

            // Access directly to the cache
            ResourceModel<?> alsoModel = _cache.getModel(alsoResourceId, alsoId);

            if(alsoModel != null)
            {
                _rm.loadInstance(alsoResourceId, alsoId, null, -1, this, this);
            }
        }
    }


    /**
     * Load error code for a whole list. The result comes from the error's domain and code alone.
     */
    private int getLoadError(int resourceId, CoreError error)
    {
        String key = "models(resource=" + resourceId + ")";

        return getLoadError(resourceId, key, error);
    }


    private int getLoadError(int resourceId, Ident id, CoreError error)
    {
        String key = "model " + resourceId + "|" + id;

        return getLoadError(resourceId, key, error);
    }


    /**
     * Maps the CoreError fired by the RM to the model load error code.
     * IFXStorageError      100000          -> 1
     * IFXStorageError      100020          -> 2
     * IFXStorageError      100021          -> 3
     * IFXStorageError      100022, 100025  -> 5
     * IFXStorageError      100023          -> 4
     * IFXStorageError      100024          -> 7
     * IFXStorageError      other codes     -> 6
     * Other error domains                  -> 8
     *
     * @param resourceId
     * @param key
     * @param error
     * @return
     */
    private int getLoadError(int resourceId, String key, CoreError error)
    {
        String errorDomain = error.getDomain();

        int pathError;

        // The comparison calls equals on the constant, so a null domain falls to the else branch
        // instead of throwing.
        if("IFXStorageError".equals(errorDomain))
        {
            switch(error.getCode())
            {
                case 100000 :
                {
                    pathError = 1;
                    break;
                }
                case 100020 :
                {
                    pathError = 2;
                    break;
                }
                case 100021 :
                {
                    pathError = 3;
                    break;
                }
                case 100022 :
                {
                    pathError = 5;
                    break;
                }
                case 100023 :
                {
                    pathError = 4;
                    break;
                }
                case 100024 :
                {
                    pathError = 7;
                    break;
                }
                case 100025 :
                {
                    pathError = 5;
                    break;
                }
                default     :
                {
                    pathError = 6;
                }
            }
        }
        else
        {
            pathError = 8;
        }

        return pathError;
    }


    /**
     * Returns null, after logging a warning, when no model is cached for the id. Callers such as
     * resourceLoaded pass that null on to the wrapper.
     */
    @Nullable
    private ResourceModel<?> updateResourceModel(int resourceId, @NonNull Ident id,
                                                     @NonNull Object object, boolean original)
    {
        ResourceModel<?> model;

        // object is annotated NonNull but checked anyway. A null throws IllegalArgumentException
        // naming the resource and the id.
        if (object != null)
        {
            model = _cache.getModel(resourceId, id);

            if (model != null)
            {
                // insertToCache is true, so a change of model class also replaces the cached
                // entry.
                model = updateResourceModel(model, object, original, true);
            }
            else
            {
                Log.w("IFXCore", "Cannot update resource model " + resourceId + "|" + id + ": model not found in the cache");
            }

            return model;
        }
        else
        {
            throw new IllegalArgumentException("object is null for resourceId=" + resourceId + ", id=" + id);
        }
    }


    @NonNull
    private ResourceModel<?> updateResourceModel(@NonNull ResourceModel<?> model, @NonNull Object object,
                                                 boolean original, boolean insertToCache)
    {
        int resourceId = model.getResourceId();
        Ident id = model.getId();

        // Get appropriate model class for the object. It could differ from specific models for generic base model classes.
        Resource resource = _resources.get(resourceId);
        // The resource picks the model class from the loaded object, so one resource can yield
        // models of different classes. This is an unchecked cast.
        Class<? extends ResourceModel> modelClass = (Class<? extends ResourceModel>) resource.getModelClass(object);

        if (modelClass != null)
        {
            ResourceModel<?> newModel = null;

            // The newly loaded instance requires instantiation of different or other model class
            if(modelClass.equals(model.getClass()) == false)
            {
                newModel = model;

                try
                {
                    model = modelClass.newInstance();
                    model.setId(id);
                    model.setResourceId(resourceId);
                    model.setResourceModelManager(this);
                    model.adoptObservers(newModel);

                    if(insertToCache)
                    {
                        _cache.setModel(resourceId, id, model);
                    }
                }
                catch (Exception e)
                {
                    throw new RuntimeException("Could not instantiate model for resource " + resource.getName() + ": " + e.getMessage(), e);
                }
            }

            // The instance is set before substituteBy, so the replacement already holds the data
            // when the previous model is substituted.
            model.setResourceInstance(object, original);

            if (newModel != null) {
                newModel.substituteBy(model);
            }
        }
        else
        {
            // A null class from the resource is fatal. The message names the object's canonical
            // class name.
            throw new RuntimeException("Model class not registered for " + object.getClass().getCanonicalName());
        }

        return model;
    }


    /**
     * Picks one strategy per resource. With an all URL, every instance is requested and ids are
     * ignored; with a bulk URL, ids go out in chunks of 100; otherwise one request is sent per id.
     * The same callbackData and priority go with every request.
     */
    void loadResourceModels(Resource resource, List<Ident> ids, Object callbackData, int priority)
    {
        int resourceId = resource.getResourceId();

        if(resource.getAllUrl() != null)
        {
            ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);

            if(list != null)
            {
                list.setLoading();
            }

            _rm.loadAllInstances(resourceId, null, priority, this, callbackData);
        }
        else if(resource.getBulkUrl() != null)
        {
            // Example: 250 ids give three bulk requests, of 100, 100 and 50 ids.
            List<Ident[]> bulks = slice(ids, 100);

            for (Ident[] bulk : bulks)
            {
                _rm.loadBulkInstances(resourceId, bulk, null, priority, this, callbackData);
            }
        }
        else
        {
            for (Ident id : ids)
            {
                _rm.loadInstance(resourceId, id, null, priority, this, callbackData);
            }
        }
    }


    /**
     * Splits ids into consecutive arrays of at most count entries, keeping their order; an empty
     * list gives no slices. Each chunk is copied out of the subList view. Example: 5 ids with
     * count 2 give index ranges 0-1, 2-3 and 4.
     */
    private List<Ident[]> slice(List<Ident> ids, int count)
    {
        List<Ident[]> slices = new ArrayList<>();

        int byIndex = 0;
        int restIds = ids.size();

        while(restIds > 0)
        {
            int idCount = Math.min(count, restIds);
            int fromIndex = byIndex;
            byIndex += idCount;

            List<Ident> sublist = ids.subList(fromIndex, byIndex);

            Ident[] chunk = sublist.toArray(new Ident[sublist.size()]);
            slices.add(chunk);

            restIds -= idCount;
        }

        return slices;
    }


    /**
     * An unregistered resource id falls back to NONE here instead of failing, unlike
     * instantiateModel.
     */
    private InsertionOrder getInsertionOrder(int resourceId)
    {
        InsertionOrder insertionOrder = InsertionOrder.NONE;
        Resource resource = _resources.get(resourceId);

        if(resource != null)
        {
            insertionOrder = resource.getMaintainInsertionOrder();
        }

        return insertionOrder;
    }


    /**
     * Package-private access to the live cache object. Callers see and change the same state this
     * manager uses.
     */
    ResourceModelCache getCache()
    {
        return _cache;
    }


    /**
     * Returns the registry map itself, so entries put through it are visible to every lookup in
     * this class.
     */
    HashMap<Integer, Resource> getResources()
    {
        return _resources;
    }
}

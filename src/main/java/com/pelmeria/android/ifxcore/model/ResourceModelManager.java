/*
 * The single entry point for the models of stored resource instances: single models, fixed sets
 * and whole resource lists, plus creating, storing and deleting them. Most reads come in two
 * overloads, one without a priority and one with a priority argument. Results of asynchronous
 * loads come back through the returned model, the ResourceModelsLoad or the ResourceModelList, not
 * through callbacks passed in. Temporary models are the exception to caching, since their ids are
 * not stored. Callers pass the int resource id to every method, so a model class is only ever
 * resolved within one resource.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

/**
 * Gives access to the models of the stored resource instances. Models are cached, so the same id
 * gives the same model; loads run asynchronously and report through the model's state.
 */
public interface ResourceModelManager {

    /** @return the model, loading it if needed; R is the model class registered for the resource */
    @NonNull
    <R extends ResourceModel<?>> R getModel(int resourceId, @NonNull Ident id);

    /** a priority >= 0 forces a reload */
    @NonNull
    <R extends ResourceModel<?>> R getModel(int resourceId, @NonNull Ident id, int priority);

    /**
     * Cancels a load of the model with this resource id and ident.
     */
    void cancelLoadModel(int resourceId, @NonNull Ident id);

    /** @return the loaded model, or null if it is not available */
    ResourceModel<?> getModelSynchronously(int resourceId, @NonNull Ident id);

    /**
     * Returns at once; the returned load tracks which of the requested ids are available, still
     * loading or failed.
     */
    @NonNull
    ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids);

    @NonNull
    ResourceModelsLoad<? extends ResourceModel<?>> getModels(int resourceId, @NonNull List<Ident> ids, int priority);

    @NonNull
    <R extends ResourceModel<?>> ResourceModelList<R> getAllModels(int resourceId);

    @NonNull
    <R extends ResourceModel<?>> ResourceModelList<R> getAllModels(int resourceId, int priority);

    /** @return the model holding the instance, or null if the id is already being loaded */
    ResourceModel<?> createModel(int resourceId, Ident id, @NonNull Object instance);

    /** @return a model with a temporary id that is not stored */
    @NonNull
    ResourceModel<?> createTempModel(int resourceId, @NonNull Object instance);

    @NonNull
    ResourceModel<?> updateTempModel(@NonNull ResourceModel<?> model, @NonNull Object instance);

    /**
     * Answers only whether the model is present and does not return it.
     */
    boolean existsModel(int resourceId, @NonNull Ident id);

    void storeModel(@NonNull ResourceModel<?> model);

    /** all models must belong to the same resource */
    void storeModels(@NonNull List<? extends ResourceModel<?>> models);

    void deleteModel(@NonNull ResourceModel<?> model);

    void deleteModels(@NonNull List<? extends ResourceModel<?>> models);

    void deleteAllModels(int resourceId);

    /**
     * Drops the cached models, so a later getModel for the same id may return a different model
     * object.
     */
    void clearCache();
}

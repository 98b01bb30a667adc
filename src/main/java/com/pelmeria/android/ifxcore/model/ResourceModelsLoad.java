/*
 * Lets a caller follow a batch load by polling the availability lists and the done flags, by
 * blocking in the await methods, or by registering observers. Because observers are also called at
 * once, a late subscriber never misses the current state.
 */
package com.pelmeria.android.ifxcore.model;

import java.util.List;

/**
 * The load of a fixed set of models, as returned by ResourceModelManager.getModels: which are
 * available, still loading or failed.
 *
 * @param <R> the model type
 */
public interface ResourceModelsLoad<R extends ResourceModel<?>> {

    /** @return all models, in the order of the requested ids */
    List<R> getModels();

    List<R> getAvailableModels();

    List<R> getUnavailableModelsLoading();

    List<R> getUnavailableModelsWithError();

    /** @return true once the first result arrived */
    boolean isFirstBatchDone();

    /** @return true once no model is loading any more */
    boolean isDone();

    /**
     * awaitFirstBatchDone and awaitDone are the blocking counterparts of isFirstBatchDone and
     * isDone.
     */
    void awaitFirstBatchDone();

    void awaitDone();

    /** the observer is called at once and after every update */
    void addObserver(Observer observer);

    void removeObserver(Observer observer);

    interface Observer {
        void onResourceModelsLoadUpdated(ResourceModelsLoad<?> load);
    }
}

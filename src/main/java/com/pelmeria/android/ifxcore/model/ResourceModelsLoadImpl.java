/*
 * Tracks a fixed list of resource models while they load and sorts them into three lists:
 * available, still loading, and everything else. Callers pass newer copies of models to update,
 * which swaps them in by ident, rebuilds the lists and sets two flags that never reset: first
 * batch done after any update, and done once nothing is loading. Threads can block on either flag
 * through the await methods. Observers get a posted callback after each update and a direct one
 * when added.
 */
package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceModelsLoadImpl<R extends ResourceModel<?>> implements ResourceModelsLoad<R> {

    private List<R> _models;
    private List<R> _availableModels;
    private List<R> _unavailableModelsLoading;
    private List<R> _unavailableModelsWithError;

    private boolean _firstBatchDone;
    private boolean _done;

    /**
     * Each flag has its own monitor, separate from this object, so a thread waiting or polling on
     * a flag never contends with update or the list getters that hold the instance lock.
     */
    private final Object _firstBatchDoneCondition;
    private final Object _doneCondition;
    private Observable<ResourceModelsLoad.Observer> _observable;

    public ResourceModelsLoadImpl(List<R> models) {
        _models = models;

        _firstBatchDoneCondition = new Object();
        _doneCondition = new Object();

        createLists();

        // When nothing is loading at construction, both flags start true and the await methods
        // return at once; otherwise they stay false until update runs.
        if (_unavailableModelsLoading.isEmpty()) {
            // All models done
            _firstBatchDone = true;
            _done = true;
        }


        ResourceModelsLoadImpl<R> instance = this;
        // The notifier ignores message and data and always hands the whole load object to the
        // observer.
        _observable = new Observable<>((observer, message, data) ->
                observer.onResourceModelsLoadUpdated(instance));
    }

    @Override
    public List<R> getModels() {
        return _models;
    }

    @Override
    public synchronized List<R> getAvailableModels() {
        return _availableModels;
    }

    @Override
    public synchronized List<R> getUnavailableModelsLoading() {
        return _unavailableModelsLoading;
    }

    @Override
    public synchronized List<R> getUnavailableModelsWithError() {
        return _unavailableModelsWithError;
    }

    @Override
    public boolean isFirstBatchDone() {
        synchronized(_firstBatchDoneCondition) {
            return _firstBatchDone;
        }
    }

    private void setFirstBatchDone() {
        synchronized(_firstBatchDoneCondition) {
            if (!_firstBatchDone) {
                _firstBatchDone = true;
                _firstBatchDoneCondition.notifyAll();
            }
        }
    }

    @Override
    public boolean isDone() {
        synchronized(_doneCondition) {
            return _done;
        }
    }

    private void setDone() {
        synchronized(_doneCondition) {
            if (!_done) {
                _done = true;
                _doneCondition.notifyAll();
            }
        }
    }

    @Override
    public void awaitFirstBatchDone() {
        synchronized (_firstBatchDoneCondition) {
            // The loop rechecks the flag after every wakeup, and an interrupt is swallowed, so the
            // call returns only once the flag is true.
            while (!_firstBatchDone) {
                try {
                    _firstBatchDoneCondition.wait();
                } catch (InterruptedException ignored) {
                    // Keep waiting
                }
            }
        }
    }

    @Override
    public void awaitDone() {
        synchronized (_doneCondition) {
            while (!_done) {
                try {
                    _doneCondition.wait();
                } catch (InterruptedException ignored) {
                    // Keep waiting
                }
            }
        }
    }

    public synchronized void update(R model) {
        List<R> models = new ArrayList<>();
        models.add(model);
        update(models);
    }

    /**
     * Replaces entries of the tracked list in place by ident, so list order and size stay the
     * same; models whose ident is not already tracked are ignored.
     */
    public synchronized void update(List<R> models) {
        // Create map of models by ident
        Map<Ident, R> map = new HashMap<>();
        for (R model : models) {
            map.put(model.getId(), model);
        }

        // Replace models in existing list with models from map
        int modelCount = _models.size();
        for (int i = 0; i < modelCount; ++i) {
            R originalModel = _models.get(i);
            Ident id = originalModel.getId();
            // Every tracked entry with this ident is replaced, so duplicate idents in the tracked
            // list all receive the same new model.
            if (map.containsKey(id)) {
                // Replace with new model
                _models.set(i, map.get(id));
            }
        }

        // Create new lists
        createLists();

        setFirstBatchDone();

        if (_unavailableModelsLoading.isEmpty()) {
            // All models loaded (either successfully or unsuccessfully)
            setDone();
        }

        // Notify observers
        _observable.postNotifyObservers(0);
    }

    @Override
    public void addObserver(Observer observer) {
        // Add observer
        _observable.addObserver(observer);

        // Trigger immediate callback
        observer.onResourceModelsLoadUpdated(this);
    }

    @Override
    public void removeObserver(Observer observer) {
        _observable.removeObserver(observer);
    }


    /**
     * Rebuilds all three lists as new objects, so lists returned by earlier getter calls keep
     * their old contents. Availability is checked first: a model that is both available and
     * loading goes only to the available list, and a model that is neither goes to the error list.
     */
    private synchronized void createLists() {
        _availableModels = new ArrayList<>();
        _unavailableModelsLoading = new ArrayList<>();
        _unavailableModelsWithError = new ArrayList<>();
        for (R model : _models) {
            if (model.isAvailable()) {
                _availableModels.add(model);
            } else if (model.isLoading()) {
                _unavailableModelsLoading.add(model);
            } else {
                _unavailableModelsWithError.add(model);
            }
        }
    }
}

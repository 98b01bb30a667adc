package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.util.Substitutable;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Abstract base class for resource specific model classes.
 *
 * Such models are used to control the state of a particular Resource instance, e.g. the state of texture with the index 3.
 *
 * @param <R> the class of the resource instance
 */
public abstract class ResourceModel<R> implements ResourceModelLoadError, Substitutable<ResourceModel<R>> {
    public static final int MESSAGE_UPDATED = 0;

    private static final boolean LOG_DEBUG = false;
    private static final String LOG_TAG = "ResourceModel";

    private final WeakHashMap<SubstitutionListener<ResourceModel<R>>, Object> _substitutionListeners = new WeakHashMap<SubstitutionListener<ResourceModel<R>>, Object>();

    private Ident _id;
    private int _resourceId;
    private R _instance;
    private float _progress;
    private int _loadedBytes;
    private int _totalBytes;
    private int _error;
    private boolean _loading;
    private boolean _available;
    private boolean _canceled;
    private boolean _deleted;
    private ResourceModel<R> _substitutionModel;
    private ResourceModelManager _resourceModelManager;
    private ResourceModelStateChangeObservable _stateChangeObservable;
    private ResourceModel<R> _originalModel;
    private long _refreshTime;
    /**
     * Cached snapshot returned by getState(); replaced on each state change, never mutated.
     */
    private ResourceModelState _stateCopy;

    public ResourceModel() {
    }

    public ResourceModel(int resourceId, Ident id, ResourceModelManager resourceModelManager) {
        _resourceId = resourceId;
        _id = id;
        _resourceModelManager = resourceModelManager;
    }

    @Override
    public void addSubstitutionListener(@NonNull SubstitutionListener<ResourceModel<R>> listener) {
        synchronized (_substitutionListeners) {
            _substitutionListeners.put(listener, null);
        }
    }

    @Override
    public void removeSubstitutionListener(@NonNull SubstitutionListener<ResourceModel<R>> listener) {
        synchronized (_substitutionListeners) {
            _substitutionListeners.remove(listener);
        }
    }

    public Ident getId() {
        return _id;
    }

    public void setId(Ident id) {
        this._id = id;
    }

    /** @return a combination of the resource id and the ident's string representation */
    public String getCombinedId() {
        return getResourceId() + "|" + getId();
    }

    /** @return the instance, may be null */
    @Nullable
    protected R getInstance() {
        return _instance;
    }

    /** changes the instance reference without changing the state. In general, this method should not be used outside the model's class. Use setResourceInstance/setResourceInstanceError instead */
    protected void setInstance(R instance) {
        _instance = instance;
    }

    public int getError() {
        return _error;
    }

    protected void setError(int error) {
        this._error = error;
    }

    /** @return the latest progress report: value between 0 and 1.0 if the loaded amount is known, 0 if it's unknown */
    public float getProgress() {
        return _progress;
    }

    /** @return the latest absolute loaded size in bytes */
    public int getLoadedBytes() {
        return _loadedBytes;
    }

    /** @return the total size in bytes, only known when it reports >= loadedBytes */
    public int getTotalBytes() {
        return _totalBytes;
    }

    public int getResourceId() {
        return _resourceId;
    }

    public void setResourceId(int resourceId) {
        _resourceId = resourceId;
    }

    /** saves the model instance within its resource manager */
    public void save() {
        _resourceModelManager.storeModel(this);
    }

    public void delete() {
        _resourceModelManager.deleteModel(this);
    }

    public void cancelLoad() {
        _resourceModelManager.cancelLoadModel(getResourceId(), getId());
    }

    /** sets the resource instance and marks the model as available. If the instance is null, the model becomes unavailable with an error. */
    public void setResourceInstance(@Nullable Object instance, boolean refreshed) {
        // State fields are changed under the monitor, but listeners are called outside it to avoid
        // running callbacks while locked.
        synchronized (this) {
            @SuppressWarnings("unchecked")
            R typedInstance = (R) instance;
            _instance = typedInstance;

            if (_instance != null) {
                // Loading stays true after a refresh so waiters keep waiting; a normal load passes
                // false and ends loading.
                _loading = refreshed;
                _available = true;
                _canceled = false;
                _deleted = false;
                _error = 0;
            }
            else {
                _available = false;
                _loading = false;
                // A null instance is treated as a load failure with error code 8, the same code
                // waitUntilLoaded() sets on timeout.
                _error = 8;
            }
        }

        dispatchOnStateChanged();
    }

    /**
     * sets loading progress for the model.
     *
     * @param progress value between 0 and 1.0
     * @param loadedBytes the latest absolute loaded size in bytes
     * @param totalBytes the total size in bytes, only known when it reports >= loadedBytes
     */
    public void setResourceInstanceProgress(float progress, int loadedBytes, int totalBytes) {
        synchronized (this) {
            this._progress = progress;
            this._loadedBytes = loadedBytes;
            this._totalBytes = totalBytes;
        }

        // Progress changes only call the hook; state listeners are not notified.
        onProgressChanged();
    }

    /** sets error and marks model as not loading. For some error codes the model remains marked as 'available', if there's still an instance */
    public void setResourceInstanceError(int error) {
        synchronized (this) {
            // For these error codes a previously loaded instance stays usable; any other code, or
            // no instance, makes the model unavailable.
            boolean keepAvailable = error == 2
                    || error == 3
                    || error == 5
                    || error == 7;

            _error = error;
            _loading = false;

            if (!keepAvailable || _instance == null)
                _available = false;
        }

        dispatchOnStateChanged();
    }

    /** marks the model as cancelled. The model always becomes unavailable. */
    public void setCancelled() {
        synchronized (this) {
            _canceled = true;
            _available = false;
        }

        dispatchOnStateChanged();
    }

    /** marks the model as deleted. The model always becomes unavailable. */
    public void setDeleted() {
        synchronized (this) {
            _deleted = true;
            _available = false;
        }

        dispatchOnStateChanged();
    }

    /** @return true while the model is loading */
    public synchronized boolean isLoading() {
        return _loading;
    }

    /** sets loading to true. Doesn't notify listeners. */
    public synchronized void setLoading() {
        _loading = true;
    }

    /** @return true if the model's instance is available */
    public synchronized boolean isAvailable() {
        return _available;
    }

    /** @return true if the model has an error, was cancelled or was deleted */
    public synchronized boolean isUnavailable() {
        // Not the negation of isAvailable(): a model can be neither available nor unavailable, for
        // example while loading.
        return hasError() || _canceled || _deleted;
    }

    public synchronized boolean isDeleted() {
        return _deleted;
    }

    public synchronized boolean isCanceled() {
        return _canceled;
    }

    /** @return true if the error code != 0 */
    public synchronized boolean hasError() {
        return _error != 0;
    }

    @NonNull
    public synchronized ResourceModelState getState() {
        // lazily create a fresh state object to reflect the current state
        if (this._stateCopy == null)
            this._stateCopy = createState();

        return this._stateCopy;
    }

    public void setState(@NonNull ResourceModelState state) {
        synchronized (this) {
            // The given state object is kept as the snapshot, so it must not be changed by the
            // caller afterwards.
            _stateCopy = state;
            _available = state.isAvailable();
            _canceled = state.isCanceled();
            _deleted = state.isDeleted();
            _loading = state.isLoading();
            _error = state.getError();
            // Wakes threads blocked in waitUntilLoaded() so they recheck the loading flag.
            notifyAll();
        }

        this.onStateChanged(state);

        if (this._stateChangeObservable != null)
            _stateChangeObservable.postNotifyObservers(ResourceModel.MESSAGE_UPDATED, state);
    }

    protected synchronized ResourceModelState createState() {
        boolean available = isAvailable();
        boolean loading = isLoading();
        boolean deleted = isDeleted();
        boolean canceled = isCanceled();
        int error = getError();

        return new ResourceModelState(available, loading, deleted, canceled, error);
    }

    protected void dispatchOnStateChanged() {
        ResourceModelState state;
        synchronized (this) {
            // The snapshot is created under the same lock as the field changes, so it is
            // consistent.
            state = this.createState();
            _stateCopy = state;
            notifyAll();
        }

        this.onStateChanged(state);

        if (_stateChangeObservable != null)
            _stateChangeObservable.postNotifyObservers(ResourceModel.MESSAGE_UPDATED, state);
    }

    /** called when state of the model has changed (loading started, loading finished, model deleted, etc) */
    protected void onStateChanged(@NonNull ResourceModelState state) {
    }

    /** called for partial loading progress */
    protected void onProgressChanged() {
    }

    /** @return a fresh copy of this model which can be edited and later used to update the original model */
    @SuppressWarnings("unchecked")
    public ResourceModel<R> copyForEditing() {
        try {
            // Requires a public no-argument constructor in every subclass, otherwise this throws.
            ResourceModel<R> copy = (ResourceModel<R>) this.getClass().newInstance();
            copy._id = this._id;
            copy._resourceId = this._resourceId;
            copy._resourceModelManager = this._resourceModelManager;
            // Only availability is copied; loading, error, cancelled and deleted flags start at
            // their defaults.
            copy._available = this._available;
            // Links the copy to its source so updateOriginal() can walk back to the root model.
            copy._originalModel = this;

            // create a deep copy of the instance
            copy._instance = copyInstance(this._instance);

            // update the copy's state
            copy.dispatchOnStateChanged();

            return copy;
        }
        catch (Exception e) {
            throw new RuntimeException("cannot copy model: " + getCombinedId() + ": " + e.getMessage(), e);
        }
    }

    /** copies the current instance back to the original model which was copied with copyForEditing() */
    public void updateOriginal() {
        if (getOriginalModel() != null) {
            R instance = getInstance();

            // walk up the tree of editing models until we hit the root original model
            ResourceModel<R> editingModel = this;
            // Copies of copies form a chain; the loop stops at the first model without an
            // original, so updateOriginal() always writes to the root.
            while (true) {
                editingModel = editingModel.getOriginalModel();
                if (editingModel.getOriginalModel() == null)
                    break;
            }

            // update the root original model's instance
            R instanceCopy = copyInstance(instance);
            // Writes a fresh copy so later edits on this model do not change the root's instance;
            // passing false ends loading on the root.
            editingModel.setResourceInstance(instanceCopy, false);
        }
    }

    private R copyInstance(R instance) {
        try {
            // if the instance is explicitly cloneable, use the clone() method
            if (instance instanceof IFXCloneable) {
                return (R) ((IFXCloneable) instance).clone();
            }

            // as fallback, we serialize the instance from Android to pelmeRia and then create a new Android instance from the native pelmeRia instance
            // this doesn't duplicate native resources really deeply.
            Resource resource = ((ResourceModelManagerImpl) _resourceModelManager).getResource(_resourceId);
            JNIDataBuffer buffer = new JNIDataBuffer();
            resource.serializeInstance(instance, buffer.getWriter());
            R instanceCopy = (R) resource.createInstance(buffer.getReader());
            // Skipped if serialization throws, so the buffer is not destroyed in that case.
            buffer.destroy();

            return instanceCopy;
        }
        catch (Exception e) {
            throw new RuntimeException("cannot copy instance: " + instance + ": " + e.getMessage(), e);
        }
    }

    /** if the model currently has an error or has been cancelled or is deleted, the method sets the loading flag again and returns true. Otherwise, it returns false. */
    public boolean setLoadingIfNeeded() {
        boolean stateChanged;
        synchronized (this) {
            // Only models that ended in error, cancel or delete restart; a loading or loaded model
            // is left alone.
            boolean neverLoaded = hasError() || _canceled || _deleted;

            if (neverLoaded) {
                _loading = true;
                _error = 0;
                // Progress is reset so the new load does not report the old totals.
                _loadedBytes = _totalBytes = 0;
                _progress = 0;
                stateChanged = true;
            }
            else {
                stateChanged = false;
            }
        }

        if (stateChanged)
            dispatchOnStateChanged();

        return stateChanged;
    }

    /** blocks the current thread until the model has been (re)loaded. You must be careful when using this method, since it basically turns asynchronous loading into synchronous loading. */
    public synchronized ResourceModel<R> waitUntilLoaded() {
        long started = System.nanoTime();
        while (_loading) {
            try {
                // wait() releases the monitor, letting setters run and notifyAll() wake this
                // thread.
                wait(5000);

                // timeout: log a warning and cancel waiting
                if (System.nanoTime() - started >= 5000000000L) {
                    Log.w("IFXCore", "Timeout during synchronous load of " + getCombinedId());
                    _loading = false;
                    // A timeout is recorded as error 8 but listeners are not notified.
                    _error = 8;
                    break;
                }
            }
            catch (InterruptedException e) {
            }
        }

        // return substitution model, if available
        return _substitutionModel != null ? _substitutionModel : this;
    }

    public synchronized void adoptObservers(@NonNull ResourceModel<?> fromModel) {
        // Shares the other model's observable and points it at this model, so existing listeners
        // now receive this model's states.
        _stateChangeObservable = fromModel.getStateChangeObservable();
        _stateChangeObservable.setModel(this);
    }

    public synchronized void substituteBy(ResourceModel<?> model) {
        _substitutionModel = (ResourceModel<R>) model;

        // notify waiting threads
        _loading = false;
        // Ends any waitUntilLoaded() call, which then returns the substitute.
        notifyAll();

        // Listeners run while this model's monitor is held.
        notifySubstitution(_substitutionModel);
    }

    public synchronized void addStateChangeListener(ResourceModelStateChangeListener stateChangeListener, boolean called_in_GUI_loop) {
        getStateChangeObservable().addObserver(stateChangeListener, called_in_GUI_loop);
    }

    public void removeStateChangeListener(ResourceModelStateChangeListener stateChangeListener) {
        getStateChangeObservable().removeObserver(stateChangeListener);
    }

    public synchronized ResourceModelStateChangeObservable getStateChangeObservable() {
        if (_stateChangeObservable == null)
            _stateChangeObservable = new ResourceModelStateChangeObservable(this);

        return _stateChangeObservable;
    }

    protected ResourceModelManager getResourceModelManager() {
        return _resourceModelManager;
    }

    public void setResourceModelManager(ResourceModelManager resourceModelManager) {
        this._resourceModelManager = resourceModelManager;
    }

    /** @return the original model of a copied model, or null if this model is not a copy */
    @Nullable
    public ResourceModel<R> getOriginalModel() {
        return _originalModel;
    }

    /**
     * Sets the last refresh time of the model.
     */

    public void setRefreshTime(long time) {
    	_refreshTime = time;
    }

    /**
     * Gets the last refresh time of the model.
     */

    public long getRefreshTime() {
    	return _refreshTime;
    }

    @NonNull
    @Override
    public String toString() {
        R instance = getInstance();
        return "instance {" + getCombinedId() + "}: " + (instance != null ? instance : "instance is null");
    }

    private String getDebugDescription() {
        return "[" + getCombinedId() + "]";
    }

    private void notifySubstitution(@NonNull ResourceModel<R> model) {
        List<SubstitutionListener<ResourceModel<R>>> listeners;
        synchronized (_substitutionListeners) {
            listeners = new ArrayList<SubstitutionListener<ResourceModel<R>>>(_substitutionListeners.keySet());
        }
        for (SubstitutionListener<ResourceModel<R>> listener : listeners)
            listener.onSubstitutedBy(model);
    }
}

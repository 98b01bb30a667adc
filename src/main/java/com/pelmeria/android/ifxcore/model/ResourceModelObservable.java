package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Default implementation of ModelObservable interface, wrapping a ResourceModel.
 *
 * @param <M> Model type
 * @param <O> Observer type
 */
public abstract class ResourceModelObservable<M extends ResourceModel<?>, O> extends Observable<O> implements ModelObservable<O> {

    /** Message for when model was updated with new data */
    public static final int MESSAGE_UPDATED = 0;
    /** Message for when model no longer has data */
    public static final int MESSAGE_UNAVAILABLE = 1;
    /** Message for progress change */
    public static final int MESSAGE_PROGRESS = 2;

    /**
     * Never null once constructed; every accessor dereferences it without a check.
     */
    private M _model;

    /**
     * Creates ResourceModelObservable.
     * @param model Model to observe
     */
    public ResourceModelObservable(M model) {
        // The null is passed to Observable, which presumably takes a notifier; notifyObserver is
        // overridden here, so messages are handled by this class itself.
        super(null);
        _model = model;
    }

    /**
     * Gets the model. If the model is currently not available (has not been loaded or is no
     * longer valid) no model is returned (null).
     * @return Model if available, otherwise null
     */
    @Nullable
    public M getModel() {
        // Check if model is available
        if (_model.isAvailable()) {
            return _model;
        }
        // Unavailable here means not isAvailable, so a model that is still loading for the first
        // time also yields null.
        return null;
    }

    /**
     * Gets the model. Returns the observed model without any state checks. The state of the
     * model can be checked using the getState method of ResourceModelObservable.
     * @return Model (never null)
     */
    @NonNull
    public M getUnsafeModel() {
        return _model;
    }

    /**
     * Set the observed model.
     * @param model Model to observe
     */
    public void setModel(M model) {
        _model = model;
    }

    /**
     * Delegates to the wrapped model, so the value reflects whichever model setModel installed
     * last.
     */
    public int getError() {
        return _model.getError();
    }

    @NonNull
    public ResourceModelState getState() {
        return _model.getState();
    }

    public Ident getId() {
        return _model.getId();
    }

    /**
     * Add state change listener to underlying model.
     * @param listener State change listener
     * @param initialNotify Immediately call the listener with the current state
     */
    public void addStateChangeListener(ResourceModelStateChangeListener listener, boolean initialNotify) {
        _model.addStateChangeListener(listener, initialNotify);
    }

    /**
     * Removed a state change listener from underlying model.
     * @param listener State change listener to remove.
     */
    public void removeStateChangeListener(ResourceModelStateChangeListener listener) {
        _model.removeStateChangeListener(listener);
    }

    /**
     * Post message that the model changed state.
     * @param state New state
     */
    public void notifyOnStateChanged(ResourceModelState state) {
        // A state that is neither available nor unavailable, such as plain loading, posts nothing;
        // observers only hear about data or failure.
        if (state.isAvailable()) {
            // Model was updated
            postNotifyObservers(MESSAGE_UPDATED, state);
        } else if (state.isUnavailable()) {
            // Model is no longer available
            postNotifyObservers(MESSAGE_UNAVAILABLE, state);
        }
    }

    /**
     * Post message that progress has changed.
     */
    public void notifyOnProgressChanged() {
        // Posted without data, so notifyObserver falls back to the model's current state.
        postNotifyObservers(MESSAGE_PROGRESS);
    }

    /**
     * Adds observer and notifies it of changes to the underlying model.
     * @param observer     The observer to add
     */
    @Override
    public void addObserver(@NonNull O observer) {
        // Add observer using default implementation
        super.addObserver(observer);
    }

    /**
     * Adds observer and notifies it of changes to the underlying model.
     * @param observer     The observer to add
     * @param initialNotify Immediately notifies observer of current state of observed model
     */
    @Override
    public void addObserver(@NonNull O observer, boolean initialNotify) {
        // Add observer using default implementation
        super.addObserver(observer);

        // Initial delivery is synchronous on the caller's thread, unlike the posted notifications
        // from notifyOnStateChanged.
        if (initialNotify) {
            // Notify the observer with the current state
            ResourceModelState state = getState();
            if (state.isAvailable()) {
                // Model has resource data
                notifyObserver(observer, MESSAGE_UPDATED, state);
            } else if (state.isUnavailable()) {
                // Model is unavailable
                notifyObserver(observer, MESSAGE_UNAVAILABLE, state);
            }

        }
    }

    /**
     * Notify observer of message.
     *
     * @param observer Observer
     * @param message  Message
     * @param data     Optional data
     */
    @Override
    public void notifyObserver(@NonNull O observer, int message, @Nullable Object data) {
        // Get model state or if not passed along get current state.
        ResourceModelState state = (ResourceModelState)data;
        // Progress messages and other posts without data arrive here with null, so the live state
        // of the model is used instead.
        if (state == null) {
            state = _model.getState();
        }

        // Notify observer
        switch (message) {
            // Passes the current model, not a snapshot; if setModel ran after posting, observers
            // see the new model.
            case MESSAGE_UPDATED: {
                // Resource model was updated
                notifyModelUpdated(observer, _model);
                break;
            }

            case MESSAGE_UNAVAILABLE: {
                // Resource model is no longer available
                notifyModelUnavailable(observer, _model.getId(), state.getStateInt(), _model.getError());
                break;
            }

            case MESSAGE_PROGRESS: {
                // Progress has changed
                notifyOnProgressChanged(observer, _model.getProgress(), _model.getLoadedBytes(), _model.getTotalBytes());
                break;
            }

            // The exception text shows the data object, not the message number that failed to
            // match.
            default:
                throw new RuntimeException("Unsupported message: " + data);
        }
    }

    /**
     * Notifies observer that model was updated.
     * @param observer Observer
     * @param model New resource model
     */
    protected void notifyModelUpdated(O observer, M model) {
        // Default: Do nothing
    }

    /**
     * Notifies observer that model is unavailable (with error).
     * @param observer Observer
     */
    protected void notifyModelUnavailable(O observer, Ident id, int state, int error) {
        // Default: Do nothing
    }

    /**
     * Notifies observer that load progress has changed.
     * @param observer Observer
     * @param progress Progress value
     * @param loadedBytes Loaded bytes
     * @param totalBytes Total bytes
     */
    protected void notifyOnProgressChanged(O observer, float progress, int loadedBytes, int totalBytes) {
        // Default: Do nothing
    }

}

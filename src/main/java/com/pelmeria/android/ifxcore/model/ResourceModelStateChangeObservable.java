/*
 * Delivers state changes of one ResourceModel to ResourceModelStateChangeListener observers. The
 * class registers itself as the notifier, so each dispatched message becomes an onStateChanged
 * call with the current model and the ResourceModelState carried as message data. The model can be
 * swapped through setModel, and each read or write of it holds this object's lock.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

public class ResourceModelStateChangeObservable
        extends Observable<ResourceModelStateChangeListener>
        implements Observable.Notifier<ResourceModelStateChangeListener> {

    private ResourceModel<?> _model;

    public ResourceModelStateChangeObservable(ResourceModel<?> model) {
        setNotifier(this);
        _model = model;
    }

    public synchronized ResourceModel<?> getModel() {
        return _model;
    }

    public synchronized void setModel(ResourceModel<?> model) {
        _model = model;
    }

    public void addObserver(@NonNull ResourceModelStateChangeListener observer, boolean initialNotify) {
        super.addObserver(observer);
        if (initialNotify) {
            ResourceModel<?> model;
            ResourceModelState state;
            // Model and state are read together under the lock, while the listener callback runs
            // outside it.
            synchronized (this) {
                model = _model;
                state = model.getState();
            }
            observer.onStateChanged(model, state);
        }
    }

    @Override
    public void notifyObserver(@NonNull ResourceModelStateChangeListener observer, int message, Object data) {
        ResourceModel<?> model;
        synchronized (this) {
            model = _model;
        }
        observer.onStateChanged(model, (ResourceModelState)data);
    }

}

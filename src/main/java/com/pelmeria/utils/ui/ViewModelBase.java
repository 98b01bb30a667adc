package com.pelmeria.utils.ui;

import android.support.annotation.Nullable;

import java.util.Objects;

/**
 * The default ViewModel implementation supports a ViewModelListener which is notified when
 * one of the bound models has changed.  Subclasses call {@link #updateDirtyState(Object, Object)}
 * from their setters with the old and the new value.
 */
public class ViewModelBase implements ViewModel {

    private ViewModelListener _listener;
    private boolean _isDirty;

    protected ViewModelBase() {
    }

    @Override
    public boolean isDirty() {
        return _isDirty;
    }

    /**
     * Reads and clears the flag under the lock so two concurrent callers cannot both see it dirty;
     * the listener is then called outside the lock.
     */
    @Override
    public void notifyIfDirty() {
        final boolean wasDirty;
        synchronized (this) {
            wasDirty = _isDirty;
            _isDirty = false;
        }
        // A change made after the flag was cleared sets it again, so the next call notifies once
        // more rather than losing it.
        if (wasDirty && _listener != null)
            _listener.onViewModelChanged(this);
    }

    @Override
    public void setViewModelListener(@Nullable ViewModelListener listener) {
        _listener = listener;
    }

    /**
     * Determines if the new value has updated the underlying model or not.  If it has then a boolean
     * flag is set and will be cleared when the {@link ViewModel#notifyIfDirty()} method is called.
     * @param oldValue the old value of the model
     * @param newValue the new value of the model
     */
    protected final void updateDirtyState(@Nullable Object oldValue, @Nullable Object newValue) {
        // Once dirty, further comparisons are skipped; equal values, including two nulls, never
        // set the flag.
        synchronized (this) {
            if (!_isDirty && !Objects.equals(oldValue,newValue)) {
                _isDirty = true;
            }
        }
    }
}

package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

/**
 * Various states a model can be in.
 */
public class ResourceModelState {
    /** Flag: AVAILABLE mask */
    public static final int STATE_FLAG_AVAILABLE = 1;
    /** Flag: LOADING mask */
    public static final int STATE_FLAG_LOADING = 2;
    /** Flag: DELETED mask */
    public static final int STATE_FLAG_DELETED = 4;
    /** Flag: CANCELED mask */
    public static final int STATE_FLAG_CANCELED = 8;
    /** Flag: HAS_ERROR mask */
    public static final int STATE_FLAG_HAS_ERROR = 16;

    /**
     * Fields are public and mutable, so a state instance is not a fixed snapshot once handed out.
     */
    public boolean _loading;
    public boolean _available;
    public int _error;
    public boolean _canceled;
    public boolean _deleted;

    public ResourceModelState(boolean available, boolean loading, boolean deleted, boolean canceled, int error) {
        _available = available;
        _deleted = deleted;
        _canceled = canceled;
        _loading = loading;
        _error = error;
    }

    public boolean isAvailable() {
        return _available;
    }

    public boolean isDeleted() {
        return _deleted;
    }

    public boolean isCanceled() {
        return _canceled;
    }

    public boolean isLoading() {
        return _loading;
    }

    public int getError() {
        return _error;
    }

    public boolean hasError() {
        // Any nonzero code counts as an error, including negative ones.
        return _error != 0;
    }

    public boolean isUnavailable() {
        // Loading is not part of this test, so a state can be both available and unavailable, for
        // example available data with an error.
        return (hasError() || _canceled || _deleted);
    }

    /**
     * Combines the flags into a bit mask; for example available, loading and with an error gives 1
     * | 2 | 16 = 19.
     */
    public int getStateInt() {
        int result = 0;
        // May be both available & loading at the same time
        if (_available) {
            result |= STATE_FLAG_AVAILABLE;
        }
        if (_loading) {
            result |= STATE_FLAG_LOADING;
        }

        // May be both available and canceled, or deleted, but also loading
        if (_canceled) {
            result |= STATE_FLAG_CANCELED;
        }

        if (_deleted) {
            result |= STATE_FLAG_DELETED;
        }

        // May be both available and have error, but also loading
        if (hasError()) {
            result |= STATE_FLAG_HAS_ERROR;
        }

        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "State [available=" + _available + ", loading=" + _loading +
                ", canceled=" +_canceled +", deleted=" + _deleted + ", error=" + _error + "]";
    }
}

/*
 * A callback that receives both the model and its new loading state, so one listener can serve
 * many models.
 */
package com.pelmeria.android.ifxcore.model;

import android.support.annotation.NonNull;

/**
 * Called when the loading state of a resource model changes.
 */
public interface ResourceModelStateChangeListener {

    void onStateChanged(@NonNull ResourceModel<?> model, @NonNull ResourceModelState state);
}

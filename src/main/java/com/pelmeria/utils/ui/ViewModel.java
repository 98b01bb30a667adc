package com.pelmeria.utils.ui;

import android.support.annotation.Nullable;

/**
 * A view model exposes model objects and/or primitive data to a view.  View models are very different
 * than normal models.
 *
 * View models can support multiple different models as long as they expose one of the following:
 * 1) A notifiable facade, which is an interface (ie JavaScript) that notifies the view model when a change
 *    has occurred on the model. Preferred.
 * 2) A means to query the model state with a get() operation.
 *
 */
public interface ViewModel {

    /**
     * @return true if the view model has a dirty state
     */
    boolean isDirty();

    /**
     * If the view model is in a dirty state, that state is transformed to clean and all of the view model listeners
     * must be notified of the change in state.
     */
    void notifyIfDirty();

    /**
     * Set's the active view model listener.  Pass in null in order to clear an existing view model listener.
     * Only one view model listener should be used at a time.
     * @param listener the view model change listener
     */
    void setViewModelListener(@Nullable ViewModelListener listener);
}

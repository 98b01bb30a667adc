package com.pelmeria.utils.ui;

import android.support.annotation.NonNull;

/**
 * Interface used to represent a change to a view model
 */
public interface ViewModelListener {

    /**
     * Called when the indicated viewModel has been modified.  Due to the asynchronous nature of these
     * calls, it is important to note that by the time the viewModel is notified of changes, there
     * may have already been subsequent changes.
     * @param viewModel the {@link ViewModel} that has been changed.
     */
    void onViewModelChanged(@NonNull ViewModel viewModel);
}

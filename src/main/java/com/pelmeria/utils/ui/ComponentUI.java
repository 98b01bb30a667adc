package com.pelmeria.utils.ui;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * The root view is declared non-null, so visibility queries and changes always have a view to act
 * on.
 */
public interface ComponentUI {
    /**
     * Get the root view for this component
     * @return the root view associated with this component user-interface
     */
    @NonNull
    View getRoot();

    /**
     * Returns the current visibility of the root view
     * @return root.getVisibility()
     */
    int getVisibility();

    /**
     * Sets the visibility of the indicated view
     * @param visibility the new visibility
     */
    void setVisibility(int visibility);
}

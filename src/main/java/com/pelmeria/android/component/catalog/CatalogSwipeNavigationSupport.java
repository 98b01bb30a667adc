package com.pelmeria.android.component.catalog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Implemented by list controllers so the swipe navigation can auto-fill columns and sync
 * selection.
 */
public interface CatalogSwipeNavigationSupport
{

    /**
     * Returns the first child of this controller or null if there are no children.
     */
    @Nullable
    Object getFirstChild();

    /**
     * The model this controller displays, compared by reference against lists.
     */
    @Nullable
    ResourceModel getPresentedModel();


    @Nullable
    TrackContext getTrackContext();

    /**
     * Updates the current selection to the given model object.
     * @param model The model that should be marked selected
     */
    void setSelectedChild(@NonNull Object model);

}

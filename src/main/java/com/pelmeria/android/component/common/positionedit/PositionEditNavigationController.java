package com.pelmeria.android.component.common.positionedit;

import com.pelmeria.android.event.Event;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Navigation controller interface for the position edit views.
 */
@ProductId
public interface PositionEditNavigationController {

    /**
     * Handle navigation for an event.
     * @param event Event to be handled
     * @return True if event was handled, otherwise false.
     */
    public boolean handleEvent(Event event);
}

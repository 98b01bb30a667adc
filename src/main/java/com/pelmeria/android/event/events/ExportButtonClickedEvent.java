package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Event when an export button has been clicked.
 */
public class ExportButtonClickedEvent implements Event {

    /**
     * Carries no data; the event type alone signals the click.
     */
    public ExportButtonClickedEvent() {
        // nothing to do
    }

}

package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks the container of the sender (dialog, navigation controller, activity) to close.
 */
public class CloseEvent implements Event {
}

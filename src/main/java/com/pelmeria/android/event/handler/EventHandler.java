/*
 * One link in the event chain; returning false leaves the event for the next one.
 */
package com.pelmeria.android.event.handler;

import com.pelmeria.android.event.Event;

/**
 * Handles events; returns whether the event was handled.
 */
public interface EventHandler {

    boolean handleEvent(Event event);
}

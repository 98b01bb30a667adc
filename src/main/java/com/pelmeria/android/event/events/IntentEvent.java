/*
 * Wraps an intent as an Event so it can travel the handler chain; the intent is fixed at
 * construction.
 */
package com.pelmeria.android.event.events;

import android.content.Intent;

import com.pelmeria.android.event.Event;

/**
 * Carries an intent: one with the VIEW category names an in-app view controller, any other goes
 * to the system.
 */
public class IntentEvent implements Event {

    private final Intent _intent;

    public IntentEvent(final Intent intent) {
        _intent = intent;
    }

    public Intent getIntent() {
        return _intent;
    }

    @Override
    public String toString() {
        return "IntentEvent{_intent=" + _intent + '}';
    }
}

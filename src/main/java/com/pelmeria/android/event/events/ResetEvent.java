package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks the root to go back to its initial screens, e.g. after a login.
 */
public class ResetEvent implements Event {
}

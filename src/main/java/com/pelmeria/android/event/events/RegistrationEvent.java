/*
 * Payload-free event; its type alone is the whole message.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

public class RegistrationEvent implements Event {

    public RegistrationEvent() {
        super();
    }

}

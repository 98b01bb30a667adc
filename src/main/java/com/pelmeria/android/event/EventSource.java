package com.pelmeria.android.event;

import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;

/**
 * A source of {@link com.pelmeria.android.event.Event}s.
 */
public interface EventSource {

    /**
     * Set the event handler of this event source.
     * @param eventHandler The event handler. May be null to indicate no handler.
     */
    void setEventHandler(@Nullable EventHandler eventHandler);

}

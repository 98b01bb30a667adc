package com.pelmeria.android.event;

/**
 * Something that happened in the UI and is passed up the chain of
 * {@link com.pelmeria.android.event.handler.EventHandler}s until one handles it.
 */
public interface Event {
}

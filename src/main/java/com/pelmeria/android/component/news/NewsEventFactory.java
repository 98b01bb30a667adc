/*
 * Maps a news entry's Action to the Event that carries it out; init supplies the context.
 */
package com.pelmeria.android.component.news;

import android.content.Context;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Turns the action of a news entry into the event that performs it.
 */
@ProductId
public interface NewsEventFactory {

    /**
     * Returns null when the action gives no event.
     */
    Event createEvent(Action action);

    /**
     * Supplies the Android context the factory may use.
     */
    void init(Context context);
}

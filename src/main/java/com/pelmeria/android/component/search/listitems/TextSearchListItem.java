/*
 * Shows a menu entry with the text-search icon and label. Each click sends a new
 * OpenTextSearchEvent to the event handler passed in at construction.
 */
package com.pelmeria.android.component.search.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenTextSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

/**
 * A ListItem for a button with a "text search" label.
 */
public class TextSearchListItem extends MenuListItem {

    public TextSearchListItem(final Context context, final EventHandler eventHandler) {
        super(context, R.drawable.search_text, context.getString(R.string.search_choice_text_search), null);
        setEventHandler(eventHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onClick() {
        // No track context is set on this event.
        final OpenTextSearchEvent event = new OpenTextSearchEvent();
        getEventHandler().handleEvent(event);
    }

}

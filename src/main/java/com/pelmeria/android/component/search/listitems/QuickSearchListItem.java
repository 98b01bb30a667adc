/*
 * Shows a menu entry with the quick-search icon and label. Each click sends a new
 * OpenQuickSearchEvent to the event handler passed in at construction.
 */
package com.pelmeria.android.component.search.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenQuickSearchEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class QuickSearchListItem extends MenuListItem {

    public QuickSearchListItem(final Context context, final EventHandler eventHandler) {
        super(context, R.drawable.search_quick, context.getString(R.string.search_choice_quick_add), null);
        setEventHandler(eventHandler);
    }

    @Override
    protected void onClick() {
        // A fresh event is built on every click, and no track context is set on it.
        final OpenQuickSearchEvent event = new OpenQuickSearchEvent();
        getEventHandler().handleEvent(event);
    }

}

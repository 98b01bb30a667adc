/*
 * Shows a menu entry with the barcode icon and scanner label. Each click sends an
 * OpenScannerEvent, tagged with the search track context, to the event handler passed in at
 * construction.
 */
package com.pelmeria.android.component.search.listitems;

import android.content.Context;

import com.pelmeria.android.common.lists.items.MenuListItem;
import com.pelmeria.android.event.events.OpenScannerEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

/**
 * A ListItem for a button with a "scanner" label.
 */
public class ScannerListItem extends MenuListItem {

    public ScannerListItem(final Context context, final EventHandler eventHandler) {
        super(context, R.drawable.search_barcode, context.getString(R.string.search_choice_barcode_scanner), null);
        setEventHandler(eventHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onClick() {
        final OpenScannerEvent event = new OpenScannerEvent();
        // Tags the event with the Search track context before it is dispatched.
        event.setTrackContext(DefaultTrackContext.Search);
        getEventHandler().handleEvent(event);
    }

}

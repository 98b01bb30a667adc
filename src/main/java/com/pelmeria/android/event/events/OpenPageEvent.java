/*
 * Event holding the page to open; handlers read it with getPage() and cannot change it.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.resources.page.Page;

/**
 * Asks to show a content page.
 */
public class OpenPageEvent implements Event {

    private final Page _page;

    public OpenPageEvent(final Page page) {
        _page = page;
    }

    public Page getPage() {
        return _page;
    }
}

/*
 * Event carrying a URL string for a handler to open; this class passes the string on without
 * checking it.
 */
package com.pelmeria.android.event.events;

import com.pelmeria.android.event.Event;

/**
 * Asks to open a web URL.
 */
public class OpenUrlEvent implements Event {

    private final String _url;

    public OpenUrlEvent(final String url) {
        _url = url;
    }

    public String getUrl() {
        return _url;
    }

    @Override
    public String toString() {
        return "OpenUrlEvent{_url='" + _url + "'}";
    }
}

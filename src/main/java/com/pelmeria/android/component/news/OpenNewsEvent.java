/*
 * An event carrying the IDs of a set of news entries and the position of the entry to open first.
 */
package com.pelmeria.android.component.news;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;

public class OpenNewsEvent implements Event {
    private Ident32[] _newsEntryIds;
    private int _position;

    public OpenNewsEvent(final Ident32[] newsEntryIds, final int position) {
        super();
        _newsEntryIds = newsEntryIds;
        _position = position;
    }

    public Ident32[] getNewsEntryIds() {
        return _newsEntryIds;
    }

    public int getPosition() {
        return _position;
    }
}

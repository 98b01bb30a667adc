/*
 * Event carrying the position of a selected page, set once in the constructor.
 */
package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

public class PageSelectedEvent implements Event
{
    private int _position;

    public PageSelectedEvent(final int position)
    {
        _position = position;
    }

    public int getPosition() {
        return _position;
    }
}

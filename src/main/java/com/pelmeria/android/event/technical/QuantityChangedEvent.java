/*
 * Event carrying a new quantity; the value is stored unchecked, so zero or negative numbers pass
 * through.
 */
package com.pelmeria.android.event.technical;

import com.pelmeria.android.event.Event;

public class QuantityChangedEvent implements Event
{
    private int _quantity;

    public QuantityChangedEvent(final int quantity)
    {
        _quantity = quantity;
    }

    public int getQuantity() {
        return _quantity;
    }
}

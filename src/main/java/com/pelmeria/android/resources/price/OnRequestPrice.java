/*
 * getType returns the ON_REQUEST_PRICE constant inherited from Price, and toString returns a fixed
 * label.
 */
package com.pelmeria.android.resources.price;

/**
 * Marks a price that is only given on request; adds no fields.
 */
public class OnRequestPrice extends Price {

    public int getType() {
        return ON_REQUEST_PRICE;
    }

    public String toString() {
        return "OnRequestPrice";
    }
}

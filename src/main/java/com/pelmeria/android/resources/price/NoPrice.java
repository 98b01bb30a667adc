/*
 * getType returns the NO_PRICE constant from Price, and toString returns a fixed label.
 */
package com.pelmeria.android.resources.price;

/**
 * Marks an article without a price; adds no fields.
 */
public class NoPrice extends Price {

    public int getType() {
        return NO_PRICE;
    }

    public String toString() {
        return "NoPrice";
    }
}

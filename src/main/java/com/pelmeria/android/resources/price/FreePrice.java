/*
 * Price variant that adds no fields and reports the FREE_PRICE type code.
 */
package com.pelmeria.android.resources.price;

public class FreePrice extends Price {

    public int getType() {
        return FREE_PRICE;
    }

    public String toString() {
        return "FreePrice";
    }
}

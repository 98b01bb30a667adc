/*
 * toString always returns "[]" because nothing is stored.
 */
package com.pelmeria.android.resources.price;

/**
 * Additional fields of a price; has none of its own, products may extend it.
 */
public class PriceFields {

    @Override
    public String toString() {
        return "[]";
    }
}

/*
 * toString returns the fixed text "[]" because the class holds no state.
 */
package com.pelmeria.android.resources.address;

/**
 * Additional fields of an address; has none of its own, products may extend it.
 */
public class AddressFields {

    @Override
    public String toString() {
        return "[]";
    }
}

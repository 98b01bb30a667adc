/*
 * toString returns the constant "[]", since no fields exist.
 */
package com.pelmeria.android.resources.store;

/**
 * Additional fields of a store; has none of its own, products may extend it.
 */
public class StoreFields {

    @Override
    public String toString() {
        return "[]";
    }
}

/*
 * toString returns "[]" because nothing is stored here.
 */
package com.pelmeria.android.resources.home;

/**
 * Additional fields of a home; has none of its own, products may extend it.
 */
public class HomeFields {

    @Override
    public String toString() {
        return "[]";
    }
}

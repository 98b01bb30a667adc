/*
 * toString always gives "[]" because nothing is declared to print.
 */
package com.pelmeria.android.resources.user;

/**
 * Additional fields of a profile; has none of its own, products may extend it.
 */
public class ProfileFields {

    @Override
    public String toString() {
        return "[]";
    }
}

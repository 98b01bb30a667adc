/*
 * toString joins two literals into "[]"; the empty constructor has nothing to initialise.
 */
package com.pelmeria.android.resources.order;

/**
 * Has no serialized fields, so it always prints as "[]".
 */
public class OrderFields {

    public OrderFields() {

    }

    @Override
    public String toString() {
        String s = "[" + "]";

        return s;
    }

}

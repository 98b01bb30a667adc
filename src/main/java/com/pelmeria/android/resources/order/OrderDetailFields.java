/*
 * Carries no state; toString always returns "[]".
 */
package com.pelmeria.android.resources.order;

public class OrderDetailFields {

    public OrderDetailFields() {

    }

    @Override
    public String toString() {
        String s = "[" + "]";

        return s;
    }

}

/*
 * toString returns "[]" because the class carries no state.
 */
package com.pelmeria.android.resources.warehouse;

/**
 * Additional fields of a warehouse; has none of its own, products may extend it.
 */
public class WarehouseFields {

    @Override
    public String toString() {
        return "[]";
    }
}

/*
 * toString yields the fixed "[]" because the class holds no state.
 */
package com.pelmeria.android.resources.stock;

/**
 * Additional fields of a stock; has none of its own, products may extend it.
 */
public class StockFields {

    @Override
    public String toString() {
        return "[]";
    }
}

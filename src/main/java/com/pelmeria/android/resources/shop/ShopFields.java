/*
 * toString returns "[]", as the class declares no fields.
 */
package com.pelmeria.android.resources.shop;

/**
 * Additional fields of a shop; has none of its own, products may extend it.
 */
public class ShopFields {

    @Override
    public String toString() {
        return "[]";
    }
}

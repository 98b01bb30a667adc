/*
 * toString returns the constant "[]" because the class holds no state.
 */
package com.pelmeria.android.resources.lists;

/**
 * Additional fields of a shopping list; has none of its own, products may extend it.
 */
public class ShoppingListFields {

    @Override
    public String toString() {
        return "[]";
    }
}

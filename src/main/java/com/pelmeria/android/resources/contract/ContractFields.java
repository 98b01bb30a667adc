/*
 * toString returns the fixed "[]" because the class declares no state.
 */
package com.pelmeria.android.resources.contract;

/**
 * Additional fields of a contract; has none of its own, products may extend it.
 */
public class ContractFields {

    @Override
    public String toString() {
        return "[]";
    }
}

/*
 * toString always gives "[]", as there are no fields to print.
 */
package com.pelmeria.android.resources.department;

/**
 * Additional fields of a department; has none of its own, products may extend it.
 */
public class DepartmentFields {

    @Override
    public String toString() {
        return "[]";
    }
}

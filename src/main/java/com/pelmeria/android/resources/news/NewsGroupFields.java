/*
 * toString always yields "[]", since no fields are declared.
 */
package com.pelmeria.android.resources.news;

/**
 * Additional fields of a news group; has none of its own, products may extend it.
 */
public class NewsGroupFields {

    @Override
    public String toString() {
        return "[]";
    }
}

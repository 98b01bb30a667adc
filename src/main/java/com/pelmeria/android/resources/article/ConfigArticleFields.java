/*
 * toString yields the constant "[]" because no fields exist to show.
 */
package com.pelmeria.android.resources.article;

/**
 * Additional fields of a configurable article; has none of its own, products may extend it.
 */
public class ConfigArticleFields {

    @Override
    public String toString() {
        return "[]";
    }
}

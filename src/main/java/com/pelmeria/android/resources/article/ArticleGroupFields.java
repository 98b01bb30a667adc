/*
 * toString always returns "[]", since there is no state to print.
 */
package com.pelmeria.android.resources.article;

/**
 * Additional fields of an article group; has none of its own, products may extend it.
 */
public class ArticleGroupFields {

    @Override
    public String toString() {
        return "[]";
    }
}

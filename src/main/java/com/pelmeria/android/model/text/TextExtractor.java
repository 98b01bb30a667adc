/*
 * A text accessor for each item, with the item type T as its parameter.
 */
package com.pelmeria.android.model.text;

/**
 * Gives the text of an item, for sorting and showing it.
 */
public interface TextExtractor<T> {
    String getText(T item);
}

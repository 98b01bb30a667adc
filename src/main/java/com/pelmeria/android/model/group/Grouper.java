/*
 * Maps each element to a group key of type K.
 */
package com.pelmeria.android.model.group;

/**
 * Gives the id of the group an element belongs to.
 */
public interface Grouper<K, E> {
    K getGroupId(E element);
}

package com.pelmeria.android.common.lists;

/**
 * An adapter whose list positions stand for entities.
 */
public interface EntityAdapter<T> {

    /**
     * @return the entity at the given list position, or null when there is none
     */
    T getEntity(int position);
}

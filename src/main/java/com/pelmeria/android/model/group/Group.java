/*
 * Holds one group key together with a mutable list of its elements. Equality and hashing cover
 * both fields, so a group's hash changes as elements are added.
 */
package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Group<K, E> {
    private K _id;
    private List<E> _elements;

    public Group(K id) {
        _id = id;
        _elements = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Group<?, ?> group = (Group<?, ?>) o;
        return Objects.equals(_elements, group._elements) &&
                Objects.equals(_id, group._id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_elements, _id);
    }

    public List<E> getElements() {
        return _elements;
    }

    public K getId() {
        return _id;
    }

    /**
     * Replaces the list that getElements returns. Groups adds elements to whatever list is
     * current.
     */
    public void setElements(List<E> elements) {
        _elements = elements;
    }
}

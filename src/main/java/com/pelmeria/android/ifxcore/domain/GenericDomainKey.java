/*
 * Immutable pair of a resource id and an optional qualifier, which delegates equality and hashing
 * to the static helpers in DomainKey.
 */
package com.pelmeria.android.ifxcore.domain;

import android.support.annotation.Nullable;

/**
 * A simple immutable utility class implementing the {@link DomainKey} interface
 */
public class GenericDomainKey<DomainQualifierType extends DomainQualifier> implements DomainKey {

    private final int _id;
    private final DomainQualifierType _qualifier;
    private int _hashcode = 0;

    public GenericDomainKey(int id, @Nullable DomainQualifierType qualifier) {
        _id = id;
        _qualifier = qualifier;
    }

    @Override
    public int getId() {
        return _id;
    }

    @Override
    @Nullable
    public DomainQualifier getDomainQualifier() {
        return _qualifier;
    }

    @Override
    public int hashCode() {
        // Zero marks a hash not yet computed, so a key whose hash is 0 recomputes it on each call.
        // For example, id 0 with a null qualifier gives 0 * 17 + 0 = 0.
        if (_hashcode == 0) {
            _hashcode = DomainKey.calculateHashCode(_id, _qualifier);
        }
        return _hashcode;
    }

    @Override
    public boolean equals(@android.support.annotation.Nullable Object obj) {
        return DomainKey.equals(this, obj);
    }

    @Override
    public String toString() {
        return "GenericDomainKey{" +
                "_id=" + _id +
                ", _qualifier=" + _qualifier +
                '}';
    }
}

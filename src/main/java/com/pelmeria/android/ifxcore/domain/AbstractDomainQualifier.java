/*
 * Gives DomainQualifier implementations a canonical string that is fetched once through
 * JNIDomainQualifier and then cached. Equality, hashing and toString are all based on that string.
 */
package com.pelmeria.android.ifxcore.domain;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.jni.JNIDomainQualifier;

public abstract class AbstractDomainQualifier implements DomainQualifier {

    private String _qualifierString;

    @Override
    public String stringRepresentation() {
        if (_qualifierString == null) {
            _qualifierString = JNIDomainQualifier.withDomainQualifier(this).stringRepresentation();
        }
        return _qualifierString;
    }

    @Override
    public int hashCode() {
        return stringRepresentation().hashCode();
    }

    @Override
    public boolean equals(@android.support.annotation.Nullable Object obj) {
        // Any DomainQualifier with the same canonical string counts as equal, whatever its class.
        // Null and other types give false.
        if (obj instanceof DomainQualifier) {
            return stringRepresentation().equals(((DomainQualifier)obj).stringRepresentation());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return stringRepresentation();
    }

}

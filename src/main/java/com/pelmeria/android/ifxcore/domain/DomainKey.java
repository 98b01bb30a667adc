package com.pelmeria.android.ifxcore.domain;

import android.support.annotation.Nullable;

import java.util.Objects;

/**
 * The interface to be implemented by the objects serving as keys into domain-specific resources
 */
public interface DomainKey {

    /**
     *  Returns the integer id of the specific resource the {@link DomainKey} object refers to
     */
    int getId();

    /**
     * Returns the {@link DomainQualifier} object specifying the domain-specific traits of the given {@link DomainKey} instance
     * @return null in case this instance doesn't refer to any domain-specific resource, the {@link DomainQualifier} instance otherwise
     */
    @Nullable
    DomainQualifier getDomainQualifier();

    /**
     * A static implementation for the {@link #equals} method for the {@link DomainKey} instances
     * @param lhs DomainKey object which equals method is called.
     * @param rhs Object on the right hand side of the equals operator
     * @return true in case rhs is a {@link DomainKey} object with id and {@link DomainQualifier} components equal to the respective components of lhs; false otherwise
     */
    static boolean equals(DomainKey lhs, Object rhs) {
        // A rhs that is not a DomainKey is caught as ClassCastException and returns false. A null
        // rhs casts fine and is rejected by the null check.
        boolean result;
        try {
            DomainKey rhsKey = (DomainKey)rhs;
            // Qualifiers are compared with Objects.equals, so two null qualifiers are equal.
            result = rhsKey != null && rhsKey.getId() == lhs.getId() && Objects.equals(lhs.getDomainQualifier(), rhsKey.getDomainQualifier());
        } catch (ClassCastException e) {
            result = false;
        }
        return result;
    }

    /**
     * Computes the hashcode for the provided {@link DomainKey} id and {@link DomainQualifier}
     */
    static int calculateHashCode(int domainKeyId, DomainQualifier domainQualifier) {
        // For example, id 3 with a null qualifier gives 3 * 17 + 0 = 51. Overflow wraps silently.
        return domainKeyId * 17 + Objects.hashCode(domainQualifier);
    }
}

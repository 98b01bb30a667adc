package com.pelmeria.android.ifxcore.domain;

/**
 * A simple builder interface for {@link DomainQualifier} instances.
 */
public interface DomainQualifierBuilder {
    /**
     * Returns the builder itself, so add calls can be chained before build.
     */
    DomainQualifierBuilder add(String key, String value);
    DomainQualifier build();
}

package com.pelmeria.android.ifxcore.domain;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The base for the domain qualifier objects. It provides an abstract interface to plain structures containing domain qualifying traits.
 */
public interface DomainQualifier {

    /**
     * The basic implementation for the method is provided by {@link AbstractDomainQualifier} class.
     * @return The canonical string representation of the {@link DomainQualifier} instance
     */
    String stringRepresentation();

    /**
     * Never null. A qualifier with no traits returns an empty array.
     */
    @NonNull
    String[] getComponents();

    /**
     * Returns a value for the given DomainQualifier trait type.
     * @param componentName The name of the trait type.
     * @return Null if the key is not present; the value for the key otherwise.
     */
    @Nullable
    String getValueForComponent(@NonNull String componentName);

}

package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a set of values is matched; the ordinal goes to the native search.
 */
public enum SetMatchType {
    /** The attribute's values and the given values have at least one value in common. */
    INTERSECTION
}

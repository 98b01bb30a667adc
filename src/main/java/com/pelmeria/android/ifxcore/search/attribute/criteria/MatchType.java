package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a single value is matched; the ordinal goes to the native search.
 */
public enum MatchType {
    /** The attribute's values contain the value. */
    CONTAINS
}

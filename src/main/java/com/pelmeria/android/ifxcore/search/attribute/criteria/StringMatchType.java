package com.pelmeria.android.ifxcore.search.attribute.criteria;

/**
 * How a string is matched; the ordinal goes to the native search.
 */
public enum StringMatchType {
    /** The text is a query of words, each matching the start of a word in the value. */
    QUERY,
    /** The text must match the value as a whole. */
    MATCH
}

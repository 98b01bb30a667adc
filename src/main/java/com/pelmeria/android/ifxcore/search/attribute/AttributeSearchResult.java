/*
 * A read-only view of a finished attribute search; getValues takes one of the attribute ids listed
 * by getAttributes.
 */
package com.pelmeria.android.ifxcore.search.attribute;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * The result of an attribute search: matching keys, their total, and the values collected per attribute.
 */
public interface AttributeSearchResult {
    int[] getAttributes();

    int[] getKeys();

    int getExcessKeys();

    int getTotalMatches();

    AttributeValues getValues(int attribute);
}

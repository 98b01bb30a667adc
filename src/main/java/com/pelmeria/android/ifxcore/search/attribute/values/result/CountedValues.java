/*
 * Result values with their occurrence counts among the matches; getOccurrenceCounts is the batch
 * form of getOccurrenceCount and returns one count for each value given.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

/**
 * Result values of an attribute with how often each occurs among the matches.
 */
public interface CountedValues extends AttributeValues {
	int getOccurrenceCount(int value);

	int[] getOccurrenceCounts(int[] values);

	int[] getValues();

	int getValuesCount();

	boolean hasUnspecified();
}

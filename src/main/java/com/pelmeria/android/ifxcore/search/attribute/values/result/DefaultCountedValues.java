/*
 * Stores values with a parallel array of occurrence counts and a separate count of unspecified
 * occurrences, and answers count lookups by binary search or by a single merge walk over sorted
 * input.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

import java.util.Arrays;

public class DefaultCountedValues implements CountedValues {

	private int[] _values;
	private int[] _occurrenceCounts;
	private int _unspecifiedOccurrenceCount;

	public DefaultCountedValues(int[] values, int[] occurrenceCounts, int unspecifiedOccurrenceCount) {
		setValues(values);
		_occurrenceCounts = occurrenceCounts;
		_unspecifiedOccurrenceCount = unspecifiedOccurrenceCount;
	}

	/**
	 * binarySearch needs _values sorted ascending; a value that is not present yields 0.
	 */
	public int getOccurrenceCount(int value) {
		int idx = Arrays.binarySearch(_values, value);
		return idx < 0 ? 0 : _occurrenceCounts[idx];
	}

	public int[] getOccurrenceCounts() {
		return _occurrenceCounts;
	}

	/**
	 * Walks both arrays once and assumes each is ascending; offset only moves forward. With values
	 * [2,5,9], counts [4,1,7] and input [1,5,10], the result is [0,1,0]. A repeated input value
	 * gets its count only the first time, because offset moves past the match.
	 */
	public int[] getOccurrenceCounts(int[] values) {
		int counts[] = new int[values.length];
		for (int i = 0, offset = 0; i < values.length; i++) {
			final int v = values[i];
			for (; offset < _values.length; offset++) {
				if (_values[offset] >= v) {
					break;
				}
			}
			if (offset < _values.length) {
				if (_values[offset] == v) {
					counts[i] = _occurrenceCounts[offset];
					++offset;
				}
				else {
					counts[i] = 0;
				}
			}
			else {
				counts[i] = 0;
			}
		}
		return counts;
	}

	public int getUnspecifiedOccurrenceCount() {
		return _unspecifiedOccurrenceCount;
	}

	public int[] getValues() {
		return _values;
	}

	public int getValuesCount() {
		return getValues().length;
	}

	public boolean hasUnspecified() {
		return getUnspecifiedOccurrenceCount() > 0;
	}

	@Override
	public String toString() {
		StringBuilder strb = new StringBuilder();
		strb.append("values: ");
		strb.append(Arrays.toString(_values));
		strb.append(", occurrenceCounts=");
		strb.append(Arrays.toString(_occurrenceCounts));
		return strb.toString();
	}

	/**
	 * A null values array is stored as an empty one, so getValuesCount returns 0 instead of
	 * throwing.
	 */
	private void setValues(int[] values) {
		if (values != null) {
			_values = values;
		}
		else {
			_values = new int[0];
		}
	}

	/**
	 * Returns the attribute values type.
	 * @return the type
	 */
	@Override
	public int getType() {
		return 100;
	}
}

/*
 * Pairs a value array with IntRanges and takes every occurrence count from the ranges instead of
 * storing counts; the values only back getValues and getValuesCount.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;

/**
 * Counted values whose occurrence counts are taken from ranges.
 */
public class RangeCountedValues implements CountedValues {

	private int[] _values;
	private IntRanges _ranges;
	private int _unspecifiedOccurrenceCount;

	public RangeCountedValues(int[] values, IntRanges ranges, int unspecifiedOccurrenceCount) {
		setValues(values);
		_ranges = ranges;
		_unspecifiedOccurrenceCount = unspecifiedOccurrenceCount;
	}

	public int getOccurrenceCount(int value) {
		return _ranges.getOverlapCount(value);
	}

	/**
	 * Returns the ranges' flat (position, count) pair array, so its entries do not line up
	 * one-to-one with getValues.
	 */
	public int[] getOccurrenceCounts() {
		return _ranges.getOverlapCounts();
	}

	/**
	 * Handed to the native lookup of IntRanges, whose parameter takes the positions as sorted.
	 */
	public int[] getOccurrenceCounts(int[] values) {
		return _ranges.getOverlapCounts(values);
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

	public IntRanges getRanges() {
		return _ranges;
	}

	/**
	 * A null array is stored as an empty one.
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
		return 101;
	}
}

package com.pelmeria.android.ifxcore.search.attribute.values;

import java.util.Arrays;

/**
 * A set of int values.
 *
 *
 */
public class ArrayValues implements AttributeValues {
	/**
	 * The array is kept as given and is expected to be sorted ascending.
	 */
	private int[] _values;

	/**
	 * Constructs instance using an array of values.
	 * @param sortedValues the values
	 */
	public ArrayValues(int[] sortedValues) {
		_values = sortedValues;
	}

	/**
	 * Returns the values.
	 * @return the values
	 */
	public int[] getValues() {
		return _values;
	}

	@Override
	public String toString() {
		return "ArrayValues [values=" + Arrays.toString(_values) + "]";
	}

	/**
	 * Returns the attribute values type.
	 * @return the type
	 */
	@Override
	public int getType() {
		// Type code 1 identifies a value array; the other value kinds use 0, 2 and 3.
		return 1;
	}
}

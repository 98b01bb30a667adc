package com.pelmeria.android.ifxcore.search.attribute.values;

/**
 * A single value.
 *
 *
 */
public class SingleValue implements AttributeValues {
	/**
	 * Holds exactly one literal attribute value.
	 */
	private int _value;

	/**
	 * Constructs instance given the value
	 * @param value the value
	 */
	public SingleValue(int value) {
		_value = value;
	}

	/**
	 * Returns the stored value.
	 * @return the value
	 */
	public int getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return "SingleValue [value=" + _value + "]";
	}

	/**
	 * Returns the attribute values type.
	 * @return the type
	 */
	@Override
	public int getType() {
		// Type code 0 identifies a single value.
		return 0;
	}
}

package com.pelmeria.android.ifxcore.search.attribute.values;

/**
 * A union of two attribute values.
 *
 *
 */
public class Union implements AttributeValues {
	/**
	 * The two operands are kept as given. Either one may itself be a Union, so unions can nest.
	 */
	private AttributeValues _values1;
	private AttributeValues _values2;

	/**
	 * Creates an instance given two values
	 * @param values1 the first values
	 * @param values2 the second values
	 */
	public Union(AttributeValues values1, AttributeValues values2) {
		_values1 = values1;
		_values2 = values2;
	}

	/**
	 * Returns the first values.
	 * @return the values
	 */
	public AttributeValues getValues1() {
		return _values1;
	}

	/**
	 * returns the second values.
	 * @return the values
	 */
	public AttributeValues getValues2() {
		return _values2;
	}

	@Override
	public String toString() {
		return "Union [values1=" + _values1 + ", values2=" + _values2 + "]";
	}

	/**
	 * Returns the attribute values type.
	 * @return the type
	 */
	@Override
	public int getType() {
		// Type code 2 identifies a union.
		return 2;
	}
}

/*
 * A common base for query and result value sets, distinguished only by an int type.
 */
package com.pelmeria.android.ifxcore.search.attribute.values;

/**
 * Values of an attribute, in a query or in a result; getType() tells the kind.
 */
public interface AttributeValues {
	int getType();
}

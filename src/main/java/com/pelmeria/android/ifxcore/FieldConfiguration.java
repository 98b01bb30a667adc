/*
 * Both lookups take the short key of a serializable field, so one configuration answers for all
 * fields of a resource.
 */
package com.pelmeria.android.ifxcore;

/**
 * Per-resource serialization settings, looked up by the key of a @SerializableField: whether a
 * removable field is left out, and the real type of a configurable (type 25) field.
 */
public interface FieldConfiguration
{
	boolean isFieldRemoved(short key);

	/**
	 * @return one of the {@link FieldType} codes, or -1 if the configuration has none for the key
	 */
	short getFieldType(short key);
}

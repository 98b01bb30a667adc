/*
 * Typed and untyped accessors over named values. getValueAsString and setValueFromString convert
 * through text, so a caller can handle any value as a string.
 */
package com.pelmeria.android.model.keyvalue;

/**
 * Values read and written by name (a property name or a path, depending on the implementation).
 */
public interface KeyValueModel {

	boolean getBoolean(String name);

	int getInteger(String name);

	String getString(String name);

	String[] getStrings(String name);

	Object getValue(String name);

	String getValueAsString(String name);

	void setBoolean(String name, boolean value);

	void setInteger(String name, int value);

	void setString(String name, String value);

	void setValue(String name, Object value);

	void setValueFromString(String name, String value);
}

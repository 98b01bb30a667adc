/*
 * Plain holder of a reflected Field plus its type code, position and optional flag, with
 * package-private fields and no behaviour.
 */
package com.pelmeria.android.ifxcore.serialization;

import java.lang.reflect.Field;

/**
 * Field descriptor,
 *
 *
 */
public class FieldDescriptor {
	Field              field;
	// field's type
	short              type;
	short              position;
	boolean            optional;
}

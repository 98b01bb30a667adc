/*
 * A checked exception, so callers must catch or declare it; the two-argument constructor keeps the
 * underlying cause.
 */
package com.pelmeria.android.ifxcore.serialization;

/**
 * Thrown when an instance cannot be serialized or deserialized.
 */
public class SerializationException extends Exception {

	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}

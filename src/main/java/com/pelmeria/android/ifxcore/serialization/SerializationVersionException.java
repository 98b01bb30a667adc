package com.pelmeria.android.ifxcore.serialization;

/**
 * Exception thrown during deserialization when class serialization version doesn't match
 * serialized version.
 *
 *
 */
public class SerializationVersionException extends SerializationException {

  /**
   * Expected is the version of the class and actual is the version read from the stream.
   */
  public SerializationVersionException(Class<?> cls, int expected, int actual) {
    super("Version mismatch in class " + cls.getName() + ": expected=" + expected
            + ", actual=" + actual);
  }
}

/*
 * Checked exception that wraps the cause of a failed serialize.
 */
package com.pelmeria.android.common.preferences.serializable;

public class UserDefaultsSerializeException extends Exception {

  public UserDefaultsSerializeException(Throwable throwable) {
    super(throwable);
  }

}

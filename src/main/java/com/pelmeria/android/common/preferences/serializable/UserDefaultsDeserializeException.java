/*
 * Checked exception that wraps the cause of a failed load or deserialize.
 */
package com.pelmeria.android.common.preferences.serializable;

public class UserDefaultsDeserializeException extends Exception {

  public UserDefaultsDeserializeException(Throwable throwable) {
    super(throwable);
  }
  
}

/*
 * Contract for objects that write their state through a UserDefaultsWriter and rebuild it from a
 * UserDefaultsReader, as used by save() and load().
 */
package com.pelmeria.android.common.preferences.serializable;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.preferences.UserDefaultsReader;
import com.pelmeria.android.common.preferences.UserDefaultsWriter;

public interface UserDefaultsSerializable {

  void deserialize(@NonNull UserDefaultsReader reader)
      throws UserDefaultsDeserializeException;
  void serialize(@NonNull UserDefaultsWriter writer)
      throws UserDefaultsSerializeException;
  
}

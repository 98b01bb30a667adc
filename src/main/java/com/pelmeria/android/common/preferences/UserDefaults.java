/*
 * Declares the combined preference store: typed reads and writes inherited from the reader and
 * writer interfaces, plus key checks, removal, clearing, and whole-object save and load through
 * UserDefaultsSerializable.
 */
package com.pelmeria.android.common.preferences;

import android.support.annotation.NonNull;

import com.pelmeria.android.common.preferences.serializable.UserDefaultsDeserializeException;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializable;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface UserDefaults extends UserDefaultsWriter, UserDefaultsReader {

  /**
   * Name of the private SharedPreferences file that UserDefaultsImpl opens; changing it points the
   * app at a different store.
   */
  String SHARED_PREFERENCES_NAME = "com.pelmeria.preferences";
  
  void clear();
  void clearAllExcept(@NonNull List<String> keys);
  boolean contains(@NonNull String key);
  <T extends UserDefaultsSerializable> @NonNull T load(@NonNull Class<T> clazz)
  throws UserDefaultsDeserializeException;
  void remove(@NonNull String key);
  void save(@NonNull UserDefaultsSerializable userDefaultsSerializable)
  throws UserDefaultsSerializeException;

}

/*
 * Read side of the store: typed getters with defaults, nullable string and set getters, and a
 * getter that decrypts.
 */
package com.pelmeria.android.common.preferences;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.util.crypt.DataProtectionException;

import java.util.Set;

public interface UserDefaultsReader {

  boolean getBoolean(@NonNull String key, boolean defaultValue);
  int getInt(@NonNull String key, int defaultValue);
  @Nullable String getString(@NonNull String key);
  @Nullable Set<String> getStringSet(@NonNull String key);
  @Nullable String getStringAndDecrypt(@NonNull String key)
      throws DataProtectionException;

}

/*
 * Write side of the store, shared by the direct store and the batching editor: typed puts plus a
 * put that encrypts a string first.
 */
package com.pelmeria.android.common.preferences;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.util.crypt.DataProtectionException;

import java.util.Set;

public interface UserDefaultsWriter {

  void putBoolean(@NonNull String key, boolean value);
  void encryptAndPutString(@NonNull String key, @Nullable String value)
      throws DataProtectionException;
  void putInt(@NonNull String key, int value);
  void putString(@NonNull String key, @Nullable String value);
  void putStringSet(@NonNull String key, @Nullable Set<String> values);

}

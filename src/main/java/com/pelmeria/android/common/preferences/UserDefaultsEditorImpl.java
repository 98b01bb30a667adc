/*
 * Wraps one SharedPreferences.Editor so that several puts, including encrypted strings, land in a
 * single batch that becomes visible only when apply() runs. UserDefaultsImpl creates one for each
 * save or encrypted write and hands it to serializers.
 */
package com.pelmeria.android.common.preferences;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;

import java.util.Set;

class UserDefaultsEditorImpl implements UserDefaultsEditor {

  private @NonNull DataProtection _dataProtection;
  private @NonNull SharedPreferences.Editor _editor;
  
  UserDefaultsEditorImpl(@NonNull SharedPreferences.Editor editor,
      @NonNull DataProtection dataProtection) {
    _editor = editor;
    _dataProtection = dataProtection;
  }
  
  @Override
  public void apply() {
    // SharedPreferences.Editor.apply persists asynchronously; an editor that is never applied
    // drops its changes.
    _editor.apply();
    
  }

  @Override
  public void encryptAndPutString(@NonNull String key, @Nullable String value)
      throws DataProtectionException {
    String valueToWrite = value;
    // A null value is stored unencrypted as null, which SharedPreferences treats the same as
    // removing the key.
    if (value != null) {
      valueToWrite = _dataProtection.encrypt(value);
    }
    
    _editor.putString(key, valueToWrite);
  }

  @Override
  public void putBoolean(@NonNull String key, boolean value) {
    _editor.putBoolean(key, value);
  }

  @Override
  public void putInt(@NonNull String key, int value) {
    _editor.putInt(key, value);
  }

  @Override
  public void putString(@NonNull String key, @Nullable String value) {
    _editor.putString(key, value);
  }

  @Override
  public void putStringSet(@NonNull String key, @Nullable Set<String> values) {
    _editor.putStringSet(key, values);
  }

}

/*
 * Contract for a value that reads itself from a reader and writes itself into an editor.
 */
package com.pelmeria.android.common.preferences;

import android.support.annotation.NonNull;

public interface UserDefaultsEntry {

  void get(@NonNull UserDefaultsReader reader);
  void put(@NonNull UserDefaultsEditor editor);
  
}

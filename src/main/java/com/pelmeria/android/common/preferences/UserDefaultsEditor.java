/*
 * A writer whose puts wait until apply() is called, as UserDefaultsEditorImpl does.
 */
package com.pelmeria.android.common.preferences;

public interface UserDefaultsEditor extends UserDefaultsWriter {

  void apply();
  
}

/*
 * Callback that DefaultCheckboxUI invokes with itself and its new checked state.
 */
package com.pelmeria.android.ui.input.checkbox;

import android.support.annotation.NonNull;

//-------------------------------------------

public interface CheckboxListener
{
  void onInputChanged(@NonNull CheckboxUI pInput, boolean pValue);
}

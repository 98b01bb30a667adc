/*
 * Callback that DefaultEditTextUI invokes with itself and its changed text.
 */
package com.pelmeria.android.ui.input.edittext;

import android.support.annotation.NonNull;

//-------------------------------------------------------------

public interface EditTextListener
{
  void onInputChanged(@NonNull EditTextUI pInputFrame, CharSequence pNewValue);
}

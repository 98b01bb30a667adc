/*
 * Text style with an added single-line flag, which DefaultEditTextStyle stores and carries over in
 * copyFrom.
 */
package com.pelmeria.android.ui.input.edittext;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

//--------------------------------------------------------------------

@ProductId
public interface EditTextStyle extends TextStyle
{
  boolean isSingleLine();
  void setSingleLine(boolean pIsSingleLine);
}

package com.pelmeria.android.ui.input.checkbox;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

//-------------------------------------------

@ProductId
public interface CheckboxUI extends ComponentUI
{
  /////////////////////////////
  void applyStyle(@NonNull CheckboxStyle pStyle);

  /////////////////////////////
  void setListener(@Nullable CheckboxListener pListener);

  /////////////////////////////
  void setReadOnly(boolean pIsReadOnly);

  /////////////////////////////
  boolean isChecked();

  /////////////////////////////
  void setChecked(boolean pIsChecked);
}

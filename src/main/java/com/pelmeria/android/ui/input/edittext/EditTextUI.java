package com.pelmeria.android.ui.input.edittext;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

//-------------------------------------------------------------
@ProductId
public interface EditTextUI extends ComponentUI
{
  /////////////////////////////
  void applyStyle(@NonNull EditTextStyle pStyle);

  /////////////////////////////
  void setOnFocusChangeListener(@Nullable View.OnFocusChangeListener pListener);

  /////////////////////////////
  void setListener(@Nullable EditTextListener pListener);

  /////////////////////////////
  void setOnKeyListener(@Nullable View.OnKeyListener pListener);

  /////////////////////////////
  void setReadOnly(boolean pIsReadOnly);

  /////////////////////////////
  void setInputType(int pInputType);

  /////////////////////////////
  @RequiresApi(api = Build.VERSION_CODES.O)
  void setAutofillHints(@Nullable String... pHints);

  /////////////////////////////
  @RequiresApi(api = Build.VERSION_CODES.O)
  void setImportantForAutofill(int pMode);



  /////////////////////////////
  @Nullable CharSequence getText();

  /////////////////////////////
  void setName(@Nullable CharSequence pName);

  /////////////////////////////
  void setText(@Nullable CharSequence pText);

  /////////////////////////////
  void setMaxLength(int pMaxLength);

  /////////////////////////////
  boolean hasFocus();

  /////////////////////////////
  void requestFocus();

}

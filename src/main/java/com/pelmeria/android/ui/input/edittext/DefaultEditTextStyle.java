/*
 * Edit-text style that starts from the factory's text style and overrides layout and font defaults
 * for input fields. assemble copies the TextStyle product, then sets top gravity, 5 top padding
 * with zero on the other sides, a sans-serif font and single-line mode. Because these setters run
 * after the copy, their values are the ones left in place. copyFrom carries the single-line flag
 * as well when the source is itself an EditTextStyle.
 */
package com.pelmeria.android.ui.input.edittext;

import android.support.annotation.NonNull;
import android.view.Gravity;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextStyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

//--------------------------------------------------------------------

@Product(
  path = "commerce",
  productId = EditTextStyle.class
    )
public class DefaultEditTextStyle extends TextStyleBase implements EditTextStyle
{
  ///////////////////
  private boolean _isSingleLine;

  /////////////////////////////
  @Override
  public void assemble(@NonNull ComponentFactory pFactory, @NonNull AssemblyContext pContext)
  {
    super.assemble(pFactory, pContext);

    copyFrom(pFactory.create(TextStyle.class));

    // Set base defaults for all Fields.  Descendant styles could override as needed.
    setGravity(Gravity.TOP);
    setPaddingTop(5f);
    setPaddingBottom(0f);
    setPaddingLeft(0f);
    setPaddingRight(0f);
    setFontFamily("sans-serif");

    _isSingleLine = true;
  }

  /////////////////////////////
  @Override
  public boolean isSingleLine()
  {
    return _isSingleLine;
  }

  /////////////////////////////
  @Override
  public void setSingleLine(boolean pIsSingleLine)
  {
    _isSingleLine = pIsSingleLine;
  }

  /////////////////////////////
  @Override
  public void copyFrom(@NonNull Style pSource)
  {
    super.copyFrom(pSource);

    if (pSource instanceof EditTextStyle)
    {
      // For a source that is only a TextStyle, the flag keeps its current value.
      _isSingleLine = ((EditTextStyle) pSource).isSingleLine();
    }
  }
}

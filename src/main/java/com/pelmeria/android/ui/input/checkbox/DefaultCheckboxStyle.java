package com.pelmeria.android.ui.input.checkbox;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.Product;

//-------------------------------------------

@Product(
  path = "commerce",
  productId = CheckboxStyle.class)
public class DefaultCheckboxStyle extends StyleBase implements CheckboxStyle
{
}

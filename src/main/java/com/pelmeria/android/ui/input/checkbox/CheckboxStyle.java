package com.pelmeria.android.ui.input.checkbox;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

//-------------------------------------------

@ProductId
public interface CheckboxStyle extends Style
{
}

/*
 * Product id for the single-line form view, the only form type here that exposes the input type.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SingleLineTextFormUI extends TextFormUI {

    void setInputType(int inputType);
}

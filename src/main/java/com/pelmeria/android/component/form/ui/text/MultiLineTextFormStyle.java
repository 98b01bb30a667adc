/*
 * Product id under which DefaultMultiLineTextFormUI asks the factory for its style.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface MultiLineTextFormStyle extends TextFormStyle {}

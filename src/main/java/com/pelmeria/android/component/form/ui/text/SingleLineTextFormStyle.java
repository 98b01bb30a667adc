/*
 * Product id passed to factory.create when the single-line form UI looks up its style.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SingleLineTextFormStyle extends TextFormStyle {}

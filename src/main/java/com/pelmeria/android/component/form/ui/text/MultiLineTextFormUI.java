/*
 * Product id for the multi-line form view; it adds nothing to TextFormUI.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface MultiLineTextFormUI extends TextFormUI {}

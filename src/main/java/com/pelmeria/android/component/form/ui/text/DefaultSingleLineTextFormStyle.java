/*
 * Single-line form style that keeps the base defaults unchanged: one horizontal row with the edit
 * text beside its icons.
 */
package com.pelmeria.android.component.form.ui.text;

import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = SingleLineTextFormStyle.class)
public class DefaultSingleLineTextFormStyle extends TextFormStyleBase implements SingleLineTextFormStyle {}

/*
 * Commerce product for TextStyle that uses TextStyleBase's defaults and behaviour unchanged.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TextStyle.class, path = "commerce")
public class DefaultTextStyle extends TextStyleBase implements TextStyle {
}

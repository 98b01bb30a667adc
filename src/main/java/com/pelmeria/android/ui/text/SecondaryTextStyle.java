/*
 * Marker product id that DefaultSecondaryTextStyle implements; adds nothing to TextStyle.
 */
package com.pelmeria.android.ui.text;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SecondaryTextStyle extends TextStyle {
}

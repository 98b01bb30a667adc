/*
 * Product id type through which the component factory resolves the style for the reset-password
 * link.
 */
package com.pelmeria.android.service.login.viewcontroller.login;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
interface ResetPasswordStyle extends TextStyle {
}

/*
 * Product id interface under which the reset-password view controller implementation is registered
 * and created.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ResetPasswordViewController extends ViewController {
}

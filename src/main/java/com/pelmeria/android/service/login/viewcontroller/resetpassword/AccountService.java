/*
 * Cancelable remote account service that supplies a registration URL and requests a password reset
 * for an email address.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

public interface AccountService extends Cancelable {

    String getRegistrationURL();

    boolean resetPassword(@NonNull String email);

}

/*
 * Data-free event raised after a successful password reset request.
 */
package com.pelmeria.android.service.login.viewcontroller.resetpassword;

import com.pelmeria.android.event.Event;

public class PasswordResetSuccessfulEvent implements Event {
}

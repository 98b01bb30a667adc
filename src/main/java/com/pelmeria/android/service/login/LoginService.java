/*
 * Public contract of the login service: the login-needed flag, listeners told of logins and
 * logouts, starting a login or logout for an activity, and the failed-login dialog. LoginCallback
 * reports a single login attempt to its caller.
 */
package com.pelmeria.android.service.login;

import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginService {

	boolean isLoginNeeded ();
	void skipLogin ();
	void forceLogin ();
	boolean hasPendingLogin ();

	void addLoginListener (LoginListener listener);
	void removeLoginListener (LoginListener listener);

	void startLogin (ActivityBase activity, LoginCallback responseHandler);
	void logout (ActivityBase activity, LogoutResponseHandler responseHandler);

	void showLoginFailedDialog (@NonNull  ActivityBase context);
	void showLoginFailedDialog (@NonNull  ActivityBase context, @NonNull Consumer<LoginResultData> callback);

	interface LoginListener {
		void onLoggedIn ();
		void onLoggedOut ();
	}

	interface LoginCallback {
		void onLoginCompleted ();
		void onLoginFailed (Exception e);
		void onLoginCancelled ();
	}
}

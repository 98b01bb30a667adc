/*
 * Contract for running a login and reporting its outcome. An activity may be set first for any UI,
 * and startLogin comes with or without an explicit principal. Callback receives the result as
 * completed, cancelled or failed.
 */
package com.pelmeria.android.service.login;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface LoginCoordinator {
	void setActivity (@NonNull ActivityBase activity);
	void dismissLogin ();
	void startLogin (@Nullable LoginCoordinator.Callback callback);
	void startLogin (@NonNull Principal principal, @Nullable LoginCoordinator.Callback callback);

	interface Callback {
		void onLoginCompleted (@NonNull LoginResultData loginResult);
		void onLoginCancelled ();
		void onLoginFailed (Exception e);
	}
}

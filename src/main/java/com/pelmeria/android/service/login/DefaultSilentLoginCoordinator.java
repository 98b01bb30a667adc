/*
 * Logs in without any login screen, using the principal and password already stored on the current
 * user. startLogin reads them and starts a LoginRequest whose handler relays the outcome to the
 * coordinator callback; if either credential is missing, cancellation is reported at once. When
 * the server rejects the credentials and an activity has been set, the failure goes to the login
 * service's failed-login dialog instead of the callback. The running request is kept so
 * dismissLogin can cancel it.
 */
package com.pelmeria.android.service.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.xml.AuthenticationException;

@Product(productId = SilentLoginCoordinator.class, path = "commerce")
public class DefaultSilentLoginCoordinator implements SilentLoginCoordinator {
	/**
	 * Used as the context only while no activity has been set.
	 */
	@Inject
	private Context _context;
	@Nullable
	private LoginRequest _loginRequest;
	@Nullable
	private ActivityBase _activity;

	@Override
	public void setActivity (@NonNull ActivityBase activity) {
		_activity = activity;
	}

	@Override
	public void dismissLogin () {
		cancelLogin();
	}

	@Override
	public void startLogin (@Nullable LoginCoordinator.Callback callback) {
		Principal principal = getUser().getPrincipal();
		if (principal != null) {
			startLogin(principal, callback);
		} else if (callback != null) {
			callback.onLoginCancelled();
		}
	}

	@Override
	public void startLogin (@NonNull Principal principal, @Nullable LoginCoordinator.Callback callback) {
		String password = getUser().getPassword();
		if (password != null) {
			login(new Arguments(principal, password, callback));
		} else if (callback != null) {
			callback.onLoginCancelled();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void showLoginFailedDialog (@NonNull ActivityBase activity, @Nullable LoginCoordinator.Callback callback) {
		// Only a successful login from the dialog reaches the callback; cancellation or failure
		// there is handled by the login service and is never reported here.
		App.getInstance().getLoginService().showLoginFailedDialog(activity, (data) -> {
			if (callback != null) callback.onLoginCompleted(data);
		});
	}

	/**
	 * The request is stored so cancelLogin can cancel it, and its progress listener is cleared so
	 * no progress is shown.
	 */
	protected synchronized void login (@NonNull Arguments arguments) {
		_loginRequest = new LoginRequest(getContext(), arguments.principal, arguments.password, createLoginHandler(arguments));
		_loginRequest.setProgressListener(null);
		_loginRequest.execute((Void[]) null);
	}

	protected final synchronized void cancelLogin () {
		if (_loginRequest != null) {
			_loginRequest.cancel(true);
			_loginRequest = null;
		}
	}

	protected final LoginResponseHandler createLoginHandler (@NonNull Arguments arguments) {
		final LoginCoordinator.Callback callback = arguments.callback;

		return new LoginResponseHandler() {
			@Override
			public void loginRequestCompleted (LoginResultData loginResult) {
				if (callback != null) callback.onLoginCompleted(loginResult);
				// After a success the callback runs first, then dismissLogin clears the stored
				// request through cancelLogin.
				dismissLogin();
			}

			@Override
			public void loginRequestCancelled () {
				if (callback != null) callback.onLoginCancelled();
			}

			@Override
			public void loginRequestFailed (Exception e) {
				// The dialog for an authentication error needs an activity; without one, or for
				// any other error, the callback receives the exception.
				if (e instanceof AuthenticationException && hasActivity()) {
					showLoginFailedDialog(getActivity(), callback);
				} else if (callback != null) {
					callback.onLoginFailed(e);
				}
			}
		};
	}

	@NonNull
	protected final Context getContext () {
		// Once set, an activity is preferred as the context for new requests.
		return (_activity != null) ? _activity : _context;
	}

	protected final boolean hasActivity () {
		return _activity != null;
	}

	@NonNull
	protected final ActivityBase getActivity () {
		// Callers check hasActivity first.
		ValidationUtil.validateNotNull(_activity, "_activity");
		return _activity;
	}

	@NonNull
	protected final User getUser () {
		return getApp().getCurrentUser();
	}

	@NonNull
	protected final App getApp () {
		return App.getInstance();
	}


	/**
	 * The fields are nullable, but startLogin only builds an instance with a non-null principal
	 * and password.
	 */
	protected static class Arguments {
		@Nullable
		public final Principal principal;
		@Nullable
		public final String password;
		@Nullable
		public final LoginCoordinator.Callback callback;

		public Arguments (@Nullable Principal principal, @Nullable String password, @Nullable LoginCoordinator.Callback callback) {
			this.principal = principal;
			this.password = password;
			this.callback = callback;
		}
	}
}

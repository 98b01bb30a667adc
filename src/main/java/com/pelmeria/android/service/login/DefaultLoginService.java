/*
 * Coordinates signing the current user in and out, and tells registered listeners when either
 * happens. startLogin picks a path from what the user has stored: a silent login with saved
 * credentials, with or without an activity, or the interactive login coordinator. Each path ends
 * in a LoginCoordinator.Callback that records a success on the user, fires the logged-in event and
 * reports to the caller's LoginCallback. logout syncs first and then ends the session both locally
 * and on the server. The _isLoginNeeded flag is set from configuration at assembly, changed by
 * skipLogin and forceLogin, and cleared by every outcome of the activity-bound callbacks.
 */
package com.pelmeria.android.service.login;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Consumer;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.sync.DefaultSyncErrorHandler;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.service.sync.SyncViewController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Marked as a singleton product for the component factory; assemble fills both coordinators, and
 * the methods that start a login rely on that having happened.
 */
@Product(productId = LoginService.class, path = "commerce", isSingleton = true)
public class DefaultLoginService implements LoginService, ComponentAssembly {

	/**
	 * Listeners are held through a WeakHashMap, so registering does not keep a listener alive and
	 * adding the same listener twice stores it once; every access locks the set.
	 */
	@NonNull
	private final Set<LoginListener> _listeners = Collections.newSetFromMap(new WeakHashMap<LoginListener, Boolean>());
	@NonNull
	private LoginCoordinator _loginCoordinator;
	@NonNull
	private SilentLoginCoordinator _silentLoginCoordinator;
	/**
	 * True when the app should ask for a login before going on; isLoginNeeded only reports it,
	 * while assembly, skipLogin, forceLogin and the login callbacks set or clear it.
	 */
	private boolean _isLoginNeeded;

	private static final boolean LOG_DEBUG = false;
	private static final int EVENT_LOGGED_IN = 1;
	private static final int EVENT_LOGGED_OUT = 2;

	@Override
	public void assemble (@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_loginCoordinator = factory.create(LoginCoordinator.class);
		_silentLoginCoordinator = factory.create(SilentLoginCoordinator.class);

		App app = getApp();
		User user = getUser();

		// Example: with hasInitialLogin true and a user who is neither logged in nor anonymous, a
		// login is needed; a logged-in user, an anonymous user or the flag being off leaves it
		// false.
		_isLoginNeeded = app.getConfigBool(R.bool.hasInitialLogin) && !user.isLoggedIn() && !user.isAnonymous();
	}

	@Override
	public void addLoginListener (LoginListener listener) {
		synchronized (_listeners) {
			_listeners.add(listener);
		}
	}

	@Override
	public void removeLoginListener (LoginListener listener) {
		synchronized (_listeners) {
			_listeners.remove(listener);
		}
	}

	@Override
	public void skipLogin () {
		_isLoginNeeded = false;
		getUser().clearCredentials();
	}

	@Override
	public void forceLogin () {
		_isLoginNeeded = true;
	}

	@Override
	public boolean hasPendingLogin () {
		User user = getUser();
		// Pending means a name and password are stored but no session id exists, so a login with
		// those credentials has not yet produced a session.
		return (user.getName() != null && user.getPassword() != null && user.getSessionId() == null);
	}

	@Override
	public boolean isLoginNeeded () {
		return _isLoginNeeded;
	}

	@Override
	public void startLogin (ActivityBase activity, LoginCallback loginCallback) {
		User user = App.getInstance().getCurrentUser();
		Principal principal = user.getPrincipal();
		String password = user.getPassword();
		String sessionId = user.getSessionId();

		// With a stored principal and password, log in silently. Otherwise show the login screen
		// when an activity is given, flagged as a session expiry when a session id is still present.
		if (principal != null && password != null) {
			if (activity != null) {
				performSilentLogin(activity, principal, loginCallback);
			} else {
				performAutoSyncSilentLogin(principal, loginCallback);
			}
		} else if (activity == null) {
			loginCallback.onLoginCancelled();
		} else {
			showLoginScreen(activity, loginCallback, sessionId != null);
		}
	}

	@Override
	public void logout (final ActivityBase activity, final LogoutResponseHandler handler) {
		activity.getApp().getSyncService().startSync(new SyncService.SyncCompletionListener() {
			@Override
			public void onSyncFinished (SyncHandle syncHandle) {
				logoutInternal(activity, handler);
			}

			@Override
			public void onSyncFailed (SyncHandle syncHandle) {
				AlertDialogBuilder builder = new AlertDialogBuilder(activity);
				// The back key acts like the negative button, so backing out cancels the logout
				// instead of forcing it.
				builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
				builder.setTitle(R.string.error);
				builder.setMessage(R.string.logout_error_msg);
				builder.setPositiveButton(R.string.logout, (di, i) -> logoutInternal(activity, handler));
				builder.setNegativeButton(R.string.cancel, (di, i) -> {
					handler.logoutRequestCancelled();
				});
				android.app.AlertDialog dialog = builder.create();
				// Touching outside cannot dismiss the dialog, so the user has to choose between
				// logging out and cancelling.
				dialog.setCanceledOnTouchOutside(false);
				activity.showDialog(dialog);
			}
		}, new SyncViewController(activity), new LogoutSyncErrorHandler(activity));
	}

	@Override
	public void showLoginFailedDialog (@NonNull ActivityBase activity) {
		showLoginFailedDialogInternally(activity, null);
	}

	@Override
	public void showLoginFailedDialog (@NonNull ActivityBase activity, @NonNull Consumer<LoginResultData> callback) {
		showLoginFailedDialogInternally(activity, callback);
	}


	/* package */ final void logoutInternal (Context context, LogoutResponseHandler handler) {
		// The session id is cleared before the server request is built, and the request's outcome
		// goes to IgnoreResultLogoutResponseHandler, so the local logout below goes ahead whatever
		// the server answers.
		getApp().getCoreService().setSessionId(null);
		LogoutRequest request = new LogoutRequest(context, new IgnoreResultLogoutResponseHandler());
		request.setProgressListener(null);
		request.execute((Void[]) null);

		// Local user state is reset and listeners are told before the caller's handler runs;
		// internal callers pass null here and restart the app afterwards.
		getApp().getCurrentUser().onLogout();

		notifyListeners(EVENT_LOGGED_OUT);

		if (handler != null) handler.logoutRequestCompleted();
	}


	/**
	 * Reuses the interactive coordinator with the current user's principal. A success is stored as
	 * a reauthentication, handed to the optional callback and then announced to listeners. Cancel
	 * or failure logs out and restarts the app, so the callback only ever sees success. Unlike the
	 * other paths, _isLoginNeeded is left untouched.
	 */
	private void showLoginFailedDialogInternally (@NonNull final ActivityBase activity, @Nullable final Consumer<LoginResultData> callback) {
		_loginCoordinator.setActivity(activity);

		final App app = App.getInstance();
		final User user = app.getCurrentUser();
		_loginCoordinator.startLogin(user.getPrincipal(), new LoginCoordinator.Callback() {
			@Override
			public void onLoginCompleted (@NonNull LoginResultData loginResult) {
				user.onLogin(loginResult.principal, loginResult.password, loginResult.sessionId, loginResult.role, true);
				if (callback != null) callback.accept(loginResult);
				notifyListeners(EVENT_LOGGED_IN);
			}

			@Override
			public void onLoginCancelled () {
				logoutInternal(activity, null);
				app.restart(activity);
			}

			@Override
			public void onLoginFailed (Exception e) {
				logoutInternal(activity, null);
				app.restart(activity);
			}
		});
	}

	/**
	 * isSessionExpired becomes the callback's reauthentication switch, so cancelling the screen
	 * after an expired session logs out and restarts the app instead of returning to the caller.
	 */
	private void showLoginScreen (@NonNull ActivityBase activity, @NonNull final LoginService.LoginCallback responseHandler, boolean isSessionExpired) {
		_loginCoordinator.setActivity(activity);

		LoginCoordinator.Callback coordinatorCallback = createLoginCoordinatorCallback(activity, responseHandler, isSessionExpired);
		_loginCoordinator.startLogin(coordinatorCallback);
	}

	/**
	 * Always treated as reauthentication: a silent attempt with stored credentials that is
	 * cancelled or fails ends in logout and an app restart.
	 */
	private void performSilentLogin (@NonNull ActivityBase activity, @NonNull Principal principal, @NonNull final LoginService.LoginCallback responseHandler) {
		_silentLoginCoordinator.setActivity(activity);

		LoginCoordinator.Callback coordinatorCallback = createLoginCoordinatorCallback(activity, responseHandler, true);
		_silentLoginCoordinator.startLogin(principal, coordinatorCallback);
	}

	/**
	 * No activity is set on the coordinator on this path; the callback built for it stores a
	 * success and forwards cancel and failure unchanged.
	 */
	private void performAutoSyncSilentLogin (@NonNull Principal principal, @NonNull final LoginService.LoginCallback responseHandler) {
		LoginCoordinator.Callback coordinatorCallback = createAutoSyncSilentLoginCallback(responseHandler);
		_silentLoginCoordinator.startLogin(principal, coordinatorCallback);
	}

	/**
	 * Success records the result on the user with the reauthentication flag, notifies listeners,
	 * then tells the caller. On cancel or failure, a reauthentication logs out and restarts the
	 * app without calling loginCallback, while a first login clears the stored credentials and
	 * passes the outcome on.
	 */
	private LoginCoordinator.Callback createLoginCoordinatorCallback (@NonNull final ActivityBase activity, @NonNull final LoginService.LoginCallback loginCallback, boolean isReauthentication) {
		final App app = App.getInstance();
		final User user = app.getCurrentUser();
		return new LoginCoordinator.Callback() {
			@Override
			public void onLoginCompleted (@NonNull LoginResultData loginResult) {
				_isLoginNeeded = false;

				Principal principal = loginResult.principal;
				String password = loginResult.password;
				String sessionId = loginResult.sessionId;
				Role role = loginResult.role;

				user.onLogin(principal, password, sessionId, role, isReauthentication);
				notifyListeners(EVENT_LOGGED_IN);

				loginCallback.onLoginCompleted();
			}

			@Override
			public void onLoginCancelled () {
				_isLoginNeeded = false;

				if (isReauthentication) {
					logoutInternal(activity, null);
					app.restart(activity);
				} else {
					user.clearCredentials();
					loginCallback.onLoginCancelled();
				}
			}

			@Override
			public void onLoginFailed (Exception e) {
				_isLoginNeeded = false;

				if (isReauthentication) {
					logoutInternal(activity, null);
					app.restart(activity);
				} else {
					user.clearCredentials();
					loginCallback.onLoginFailed(e);
				}
			}
		};
	}

	/**
	 * Unlike the activity-bound callback, this one neither touches _isLoginNeeded nor clears
	 * credentials on cancel or failure, so the stored login stays available for a later attempt.
	 */
	private LoginCoordinator.Callback createAutoSyncSilentLoginCallback (@NonNull final LoginService.LoginCallback loginCallback) {
		final User user = App.getInstance().getCurrentUser();
		return new LoginCoordinator.Callback() {
			@Override
			public void onLoginCompleted (@NonNull LoginResultData loginResult) {
				Principal principal = loginResult.principal;
				String password = loginResult.password;
				String sessionId = loginResult.sessionId;
				Role role = loginResult.role;
				// A success on this path is always stored on the user as a return from an expired
				// session.
				boolean fromSessionExpired = true;

				user.onLogin(principal, password, sessionId, role, fromSessionExpired);
				notifyListeners(EVENT_LOGGED_IN);

				loginCallback.onLoginCompleted();
			}

			@Override
			public void onLoginCancelled () {
				loginCallback.onLoginCancelled();
			}

			@Override
			public void onLoginFailed (Exception e) {
				loginCallback.onLoginFailed(e);
			}
		};
	}

	/**
	 * The set is copied under the lock and listeners run outside it, so a listener may add or
	 * remove listeners during its callback without disturbing the loop. An unknown event type
	 * notifies nobody.
	 */
	private void notifyListeners (int eventType) {
		ArrayList<LoginListener> copy;
		synchronized (_listeners) {
			copy = new ArrayList<LoginListener>(_listeners);
		}
		for(LoginListener listener : copy) {
			switch (eventType) {
				case EVENT_LOGGED_IN: {
					listener.onLoggedIn();
					break;
				}
				case EVENT_LOGGED_OUT: {
					listener.onLoggedOut();
					break;
				}
			}
		}
	}

	private User getUser () {
		return getApp().getCurrentUser();
	}

	private App getApp () {
		return App.getInstance();
	}

	/**
	 * Sync error handler for the logout sync: the retry prompt is replaced by running its dismiss
	 * action at once.
	 */
	public static class LogoutSyncErrorHandler extends DefaultSyncErrorHandler {
		public LogoutSyncErrorHandler (ActivityBase activity) {
			super(activity, null);
		}

		@Override
		protected void showRetryDialog (String text, Runnable onRetry, Runnable onDismiss, boolean showRetry) {
			onDismiss.run();
		}
	}
}

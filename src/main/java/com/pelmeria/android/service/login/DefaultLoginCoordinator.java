package com.pelmeria.android.service.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.model.LoginErrorCode;
import com.pelmeria.android.service.login.viewcontroller.login.LoginViewController;
import com.pelmeria.android.util.ContextUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Controller for login viewcontroller.
 * 
 * This class is only meant to be used after it has been dependency injected.
 * 
 * See {@link com.pelmeria.utils.componentfactory.ComponentFactory} for more information.
 * 
 *
 */
@Product(path = "commerce", productId = LoginCoordinator.class)
public class DefaultLoginCoordinator implements LoginCoordinator {
	/**
	 * Context to use for login
	 */
	@Inject
	private Context _context;
	@Inject
	private ComponentFactory _factory;
	@Nullable
	private ActivityBase _activity;
	@Nullable
	private Dialog _loginDialog;

	/**
	 * Reference to login request.
	 */
	@Nullable
	private LoginRequest _loginRequest;

	@Override
	public void setActivity(@NonNull ActivityBase activity) {
		_activity = activity;
	}

	@Override
	public void dismissLogin() {
		dismissDialog();
		cancelLogin();
	}
	
	@Override
	public void startLogin(@Nullable Callback callback) {
		startLogin(null, callback);
	}

	@Override
	public void startLogin(@Nullable Principal principal, @Nullable Callback callback) {
		final Arguments arguments = new Arguments(principal, null, callback);
		showLoginViewController(arguments);
	}

	/**
	 * Show login view controller.
	 * @param arguments Arguments to use.
	 */
	protected synchronized void showLoginViewController(@NonNull Arguments arguments) {
		// A dialog left over from another activity is dropped so the new one attaches to the
		// current activity.
		if (_loginDialog != null && ContextUtil.getActivityBase(_loginDialog.getContext()) != _activity) {
			dismissDialog();
		}
		// When a dialog for this activity is already showing, the call does nothing, and the new
		// arguments and callback are ignored.
		if (_loginDialog == null) {
			final App app = getApp();
			app.getTracker().trackAppView(DefaultTrackCategory.Credentials, DefaultTrackContext.Account);
			
			final DefaultNavigationController navigationController =
					new DefaultNavigationController(false);
			navigationController.setBackNavigationIconMode(NavigationController.BACK_NAVIGATION_ICON_ENABLED_WITH_X);
			// Needs _activity to be set through setActivity first, and getActivity below rejects a
			// null one.
			_loginDialog = ViewControllerDialog.build(_activity, null, navigationController, R.attr.loginScreenTheme);
			_loginDialog.setCanceledOnTouchOutside(false);
			// The dialog is shown before the view controller is added, and the controller is added
			// to the dialog's navigation stack.
			_loginDialog.show();
		
			// Create viewcontroller to add to the dialog.
			final LoginViewController viewController = _factory.create(LoginViewController.class, getActivity());
			viewController.setPrincipal(arguments.principal);
			
			final LoginViewController.Callback callback = createViewControllerCallback(arguments);
			viewController.setCallback(callback);
			navigationController.addViewController(viewController);
		}
	}
	
	/**
	 * Attempt to log-in to shop server using credentials.
	 * @param arguments Arguments to use.
	 */
	protected synchronized void login(@NonNull Arguments arguments) {
		final Context context = getContext();
		final Principal principal = arguments.principal;
		final String password = arguments.password;

		final LoginResponseHandler handler = createLoginHandler(arguments);
		// The earlier request reference is overwritten without being cancelled, so only the latest
		// one is cancelled by cancelLogin.
		_loginRequest = new LoginRequest (context, principal, password, handler);
		
		final ProgressListener listener = createProgressListener();
		if (listener != null) {
			_loginRequest.setProgressListener(listener);
		}
		// The explicit Void[] cast avoids passing a single null to the varargs parameter.
		_loginRequest.execute((Void[]) null);
	}
	
	protected synchronized void dismissDialog() {
		if (_loginDialog != null) {
			_loginDialog.dismiss();
			_loginDialog = null;
		}
	}
	
	protected synchronized void cancelLogin() {
		if (_loginRequest != null) {
			_loginRequest.cancel(true);
			_loginRequest = null;
		}
	}
	
	/**
	 * @return ProgressListener to use for login attempt.
	 */
	@Nullable
	protected ProgressListener createProgressListener() {
		Context context = getContext();
		LoadingDialogProgressListener listener = new LoadingDialogProgressListener(context);

		return listener;
	}
	
	/**
	 * Create a view controller callback to use.
	 * @param arguments Arguments to use.
	 * @return the view controller callback
	 */
	protected final LoginViewController.Callback createViewControllerCallback(@NonNull final Arguments arguments) {
		final Callback callback = arguments.callback;
		final LoginViewController.Callback viewControllerCallback =
				new LoginViewController.Callback() {
					
					@Override
					public void onCredentialsEntered(@NonNull Principal principal,
							@NonNull String password) {
						
						// Builds new Arguments carrying the entered credentials but the original
						// callback.
						final Arguments newArguments = new Arguments(principal, password, callback);
						login(newArguments);
					}

					@Override
					public void onLoginCancelled() {
						dismissDialog();
						// A user cancel is tracked as an abort, separate from request failures.
						getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials,
								DefaultTrackContext.Account,
								DefaultTrackAction.Login,
								LoginErrorCode.ERROR_ABORT);
						if (callback != null) {
							callback.onLoginCancelled();
						}
					}
				};
		
		return viewControllerCallback;
	}

	/**
	 * Create login response handler.
	 * @param arguments Arguments to use.
	 * @return the login response handler
	 */
	protected final LoginResponseHandler createLoginHandler(@NonNull final Arguments arguments) {
		final Callback callback = arguments.callback;
		final LoginResponseHandler responseHandler = new LoginResponseHandler() {
			
			@Override
			public void loginRequestCompleted(LoginResultData result) {
				// Tracking runs first and the callback next, and dismissLogin comes last, so it
				// still runs if the callback starts new work on this coordinator.
				onRequestCompleted(arguments, result);
				if (callback != null) {
					callback.onLoginCompleted(result);
				}
				dismissLogin();
			}
			
			@Override
			public void loginRequestCancelled() {
				onRequestCancelled(arguments);
			}
			
			@Override
			public void loginRequestFailed(Exception e) {
				// A failed request leaves the login dialog open so the user can retry.
				onRequestFailed(arguments, e);
			}
		};
		
		return responseHandler;
	}
	
	/**
	 * Signal that login request has completed successfully.
	 * @param arguments Arguments that were used to make request.
	 * @param result Result from the completed request.
	 */
	protected void onRequestCompleted(@NonNull Arguments arguments, LoginResultData result) {
		final App app = getApp();
		app.getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account,
				DefaultTrackAction.Login, LoginErrorCode.ERROR_NO_ERROR);
	}
	
	/**
	 * Signal that login request has been cancelled.
	 * @param arguments Arguments that were used to make request.
	 */
	protected void onRequestCancelled(@NonNull Arguments arguments) {
	}

	/**
	 * Signal that login request has failed.
	 * @param arguments Arguments that were used to make request.
	 * @param e Exception that caused the failure.
	 */
	protected void onRequestFailed(@NonNull Arguments arguments, @NonNull Exception e) {
		final Context context = getContext();
		final App app = getApp();
		final WebserviceErrorHandler errorHandler = app.getWebserviceErrorHandler();
		String alertMsg = errorHandler.getAlertMessage(context, e);
		
		trackErrorCode(errorHandler.getErrorCode(e));
		
		AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
		// The back key acts as the OK button, so backing out only dismisses the alert.
		dialogBuilder.setBackKeyAsButtonClick(DialogInterface.BUTTON_POSITIVE);
		dialogBuilder.setTitle(context.getString(R.string.error));
		dialogBuilder.setMessage(alertMsg);
		dialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
	
		dialogBuilder.create().show();
	}

	protected void trackErrorCode(int exceptionErrorCode) {
		final LoginErrorCode errorCode;
		// Error codes as returned by WebserviceErrorHandler.getErrorCode()
		switch (exceptionErrorCode) {
		
		// All codes but these two go under other.
		case WebserviceErrorHandler.ERROR_AUTHENTICATION_FAILED:
			errorCode = LoginErrorCode.ERROR_AUTHENTICATION;
			break;
		case WebserviceErrorHandler.ERROR_NO_CONNECTION:
			errorCode = LoginErrorCode.ERROR_NETWORK;
			break;
		default:
			errorCode = LoginErrorCode.ERROR_OTHER;
			break;
		}
		
		this.getApp().getTracker().trackEvent(DefaultTrackCategory.Credentials, DefaultTrackContext.Account,
				DefaultTrackAction.Login, errorCode);
	}
	
	/**
	 * @return Context to use.
	 */
	protected final @NonNull Context getContext() {
		// Falls back to the injected context when no activity is set, so dialogs built from it
		// need a context that can show windows.
		return _activity != null ? _activity : _context;
	}
	
	protected final @NonNull ActivityBase getActivity() {
		// Throws through ValidationUtil when setActivity has not been called.
		ValidationUtil.validateNotNull(_activity, "_activity");
		return _activity;
	}

	protected final @NonNull User getUser() {
		return this.getApp().getCurrentUser();
	}
	
	protected final @NonNull App getApp() {
		return App.getInstance();
	}
	
	/**
	 * Arguments to pass to operations.
	 * 
	 *
	 */
	protected static class Arguments {
		public final @Nullable Principal principal;
		public final @Nullable String password;
		public final @Nullable Callback callback;
		
		public Arguments(@Nullable final Principal principal,
				@Nullable final String password,
				@Nullable final Callback callback) {
			
			this.principal = principal;
			this.password = password;
			this.callback = callback;
		}
	}
}

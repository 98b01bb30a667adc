/*
 * Wraps a request that may fail because its session expired, logs in once and retries it.
 * execute() hands a new AutoLoginResponseHandler to the subclass's sendRequest. That handler
 * passes results and other failures on to the caller's _responseHandler. On the first
 * session-expired failure it starts a login through an AuthenticateResponseHandler, and a
 * completed login calls sendRequest again with the same handler. The single-argument constructor
 * leaves _responseHandler unset, so setResponseHandler must be called before any outcome arrives.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.ifxshop.R;

/**
 *
 * Wrapper for a request that requires login.
 *
 *
 */
public abstract class AutoLoginRequestWrapper<Response> {

	private ActivityBase _activity;
	private ResponseHandler<Response> _responseHandler;

	public AutoLoginRequestWrapper (ActivityBase activity) {
		_activity = activity;
	}

	public AutoLoginRequestWrapper(ActivityBase activity, ResponseHandler<Response> responseHandler) {
		_activity = activity;
		_responseHandler = responseHandler;
	}

	public void execute() {
		// A new handler per execute() starts _isFirstLoginAttempt as true for each run. The retry
		// reuses this handler, so the flag carries over to it.
		AutoLoginResponseHandler responseHandler = new AutoLoginResponseHandler();
		sendRequest(responseHandler);
	}
	/**
	 * Return activity of the auto login request.
	 * @return the activity
	 */
	public ActivityBase getActivity() {
		return _activity;
	}

	public Context getContext() {
		return _activity;
	}

	/**
	 * Return response handler 
	 * @return the response handler
	 */
	public ResponseHandler<Response> getResponseHandler() {
		return _responseHandler;
	}

	/**
	 * Set response handler.
	 * @param responseHandler the response handler
	 */
	public void setResponseHandler(ResponseHandler<Response> responseHandler) {
		_responseHandler = responseHandler;
	}

	/**
	 * Subclasses send the real request and report to the given handler. This is called once from
	 * execute() and again after each completed auto-login.
	 */
	protected abstract void sendRequest(ResponseHandler<Response> responseHandler);
	
	/**
	 * Inform request failed.
	 * @param e the failure
	 */
	protected void requestFailed(Exception e) {
		// Both inner handlers send non-recoverable failures through here to the caller.
		_responseHandler.onRequestFailed(e);
	}
	
	/**
	 * Intermediate Response handler to wait for login handler and retry request again.
	 * 
	 *
	 */
	protected class AutoLoginResponseHandler implements ResponseHandler<Response>, LoginService.LoginCallback {
		/**
		 * Indicator whether or not this is the first login attempt.
		 */
		private boolean _isFirstLoginAttempt = true;

		protected AutoLoginResponseHandler() {
		}

		@Override
		public void onLoginCancelled() {
			_responseHandler.onRequestCancelled();
		}

		@Override
		public void onLoginCompleted() {
			// Retries with this same handler, so a second session expiry finds the flag already
			// false and is not retried.
			sendRequest(this);
		}

		@Override
		public void onLoginFailed(Exception e) {
			AutoLoginRequestWrapper.this.requestFailed(e);
		}

		@Override
		public void onRequestCancelled() {
			// A cancelled request or a cancelled login both reach the caller as cancellation, with
			// no retry.
			_responseHandler.onRequestCancelled();
		}

		@Override
		public void onRequestCompleted(Response result) {
			_responseHandler.onRequestCompleted(result);
		}

		@Override
		public void onRequestFailed(Exception e) {
			final WebserviceErrorHandler errorHandler = App.getInstance().getWebserviceErrorHandler();
			if (errorHandler.isSessionExpiredException(e)) {
				if (_isFirstLoginAttempt) {
					// The wrapper lets authentication errors prompt for a password, while other
					// login callbacks go straight back to this handler.
					AuthenticateResponseHandler loginResponseHandler = new AuthenticateResponseHandler(this);
					App.getInstance().getLoginService().startLogin(AutoLoginRequestWrapper.this._activity, loginResponseHandler);
				}
				else {
					showErrorDialog(e);
				}
				// The flag is cleared whichever branch ran. For example, expire, login, retry,
				// then expire again shows the error dialog instead of starting another login.
				_isFirstLoginAttempt = false;
			}
			else {
				// Errors other than session expiry go straight to the caller, with no login
				// attempt.
				AutoLoginRequestWrapper.this.requestFailed(e);
			}
		}
		
		private void showErrorDialog(Exception e) {
			final WebserviceErrorHandler errorHandler = App.getInstance().getWebserviceErrorHandler();
			String alertMessage = errorHandler.getAlertMessage(getContext(), e);
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(R.string.error);
			builder.setMessage(alertMessage);
			builder.setNegativeButton(R.string.ok, (dialog, which) -> {
				// The caller hears of the failure only when OK is pressed, not when the dialog
				// appears.
				getResponseHandler().onRequestFailed(e);
			});
			getActivity().showDialog(builder.create());
		}
	}
	
	/**
	 * Intermediate Response handler to wait for authenticate response handler.
	 * 
	 *
	 */
	protected class AuthenticateResponseHandler implements LoginService.LoginCallback {
		
		private LoginService.LoginCallback _loginCallback;
		
		public AuthenticateResponseHandler(LoginService.LoginCallback callback) {
			_loginCallback = callback;
		}
		
		@Override
		public void onLoginCompleted() {
			_loginCallback.onLoginCompleted();
		}

		@Override
		public void onLoginCancelled() {
			_loginCallback.onLoginCancelled();
		}

		@Override
		public void onLoginFailed(Exception e) {
			final WebserviceErrorHandler errorHandler = App.getInstance().getWebserviceErrorHandler();
			// Wrong credentials open a password prompt instead of failing the request.
			if (errorHandler.isAuthenticationException(e)) {
				showPasswordDialog();
			}
			else {
				AutoLoginRequestWrapper.this.requestFailed(e);
			}
		}
		
		private void showPasswordDialog() {
			// Confirming the dialog restarts login with this same handler, so another
			// authentication failure opens the prompt again.
			PasswordDialog passwordDialog = new PasswordDialog(getContext(), false, password -> {
				App.getInstance().getLoginService().startLogin(AutoLoginRequestWrapper.this._activity, this);
			});
			getActivity().showDialog(passwordDialog);
		}
	}
}

/*
 * Decides how a failed sync job is resolved. It reads the job's error, then either ends the job
 * through the cancel callback, runs a login and retries, or shows a dialog offering Retry and
 * Cancel. Results reach the caller only through the retry and cancel runnables. The optional
 * loading indicator is hidden before any prompt and shown again when Retry is pressed.
 * getErrorMessage maps sync error codes to string resources and also supplies the text for
 * AutoSyncErrorHandler.
 */
package com.pelmeria.android.service.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.common.DefaultWebserviceErrorHandler;
import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener.SyncError;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.ifxshop.R;

public class DefaultSyncErrorHandler implements SyncService.SyncErrorHandler {
	private static final boolean LOG_DEBUG = false;
	
	protected ActivityBase _activity;
	protected LoadingIndicator _loadingIndicator;
	/**
	 * Last dialog built by showRetryDialog; while it is showing, later non-authentication errors
	 * are cancelled rather than stacked.
	 */
	protected AlertDialog _dialog;

	public DefaultSyncErrorHandler(ActivityBase activity) {
		_activity = activity;
	}
	
	public DefaultSyncErrorHandler(ActivityBase activity, LoadingIndicator loadingIndicator) {
		_activity = activity;
		_loadingIndicator = loadingIndicator;
	}

	@Override
	public void handleSyncError(SyncJob sync, final Runnable retryRunnable, final Runnable cancelRunnable) {
		final Context context = getContext();
		SyncHandle syncHandle = sync.getSyncHandle();
		CoreError error = syncHandle.getError();
		
		// No error means nothing to report, so the job is simply ended through the cancel path.
		if (error == null) {
			cancelRunnable.run();
			return;
		}
		
		if (_loadingIndicator != null)
			_loadingIndicator.hideLoadingIndicator();
		
		App app = App.getInstance();
		final boolean authenticationFailed = error.getCode() == SyncError.AUTHENTICATION;
		
		// Authentication failures skip the dialog and start a login. Success reruns the job, a
		// failed login shows the retry dialog with the login error, and a cancelled login invokes
		// neither runnable.
		if (authenticationFailed) {
			app.getLoginService().startLogin(_activity, new LoginService.LoginCallback() {
				@Override
				public void onLoginCompleted() {
					retryRunnable.run();
				}

				@Override
				public void onLoginFailed(Exception e) {
					String errorMessage = new DefaultWebserviceErrorHandler().getAlertMessage(context, e);
					showRetryDialog(errorMessage, retryRunnable, cancelRunnable, /*cancelOnLostAuthentication=*/ true);
				}

				@Override
				public void onLoginCancelled() {
				}
			});
		} else {
			// Codes that cannot succeed on retry get a Cancel-only dialog, because a null retry
			// runnable leaves out the Retry button.
			boolean canRetry = canRetry(error.getCode());
			
			if (_dialog != null && _dialog.isShowing()) {
				cancelRunnable.run();
				return;
			} else {
				showRetryDialog(getErrorMessage(error.getCode()), canRetry ? retryRunnable : null, cancelRunnable, /*cancelOnLostAuthentication=*/ false);
			}
		}
	}
	
	/**
	 * Only UNSUPPORTED_PROTOCOL and PERMANENTLY_UNAVAILABLE are final; every other code, including
	 * unknown ones, counts as retryable.
	 */
	public boolean canRetry(int code) {
		switch (code) {
			case SyncError.UNSUPPORTED_PROTOCOL:
			case SyncError.PERMANENTLY_UNAVAILABLE:
				return false;
			default:
				return true;
		}
	}
	
	public String getErrorMessage(int code) {
		int stringId;
		
		switch (code) {
			case SyncError.NETWORK:
				stringId = R.string.no_network_connection;
				break;
			case SyncError.UNSUPPORTED_PROTOCOL:
			case SyncError.PERMANENTLY_UNAVAILABLE:
				stringId = R.string.upgrade_error_msg;
				break;
			case SyncError.CONCURRENT_MODIFICATION:
				stringId = R.string.sync_concurrent_modification;
				break;
			case SyncError.STORAGE:
				stringId = R.string.sync_storage_error;
				break;
			case SyncError.INTERNAL_SERVER_ERROR:
				stringId = R.string.sync_internal_server_error;
				break;
			case SyncError.TEMPORARILY_UNAVAILABLE:
				stringId = R.string.maintenance_mode;
				break;
			case SyncError.AUTHENTICATION:
				stringId = R.string.authentication_failed;
				break;
			case SyncError.INVALID_RESPONSE:
				stringId = R.string.unknown_server_error;
				break;
			// Any code not listed above falls back to the generic sync-failed text.
			default:
				stringId = R.string.sync_failed;
				break;
		}

		return getContext().getString(stringId);
	}
	
	private Context getContext() {
		return _activity;
	}
	
	protected void showRetryDialog(String errorMessage, final Runnable retryRunnable, final Runnable cancelRunnable, final boolean cancelOnLostAuthentication) {
		final Context context = getContext();
		final App app = App.getInstance();
		
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setBackKeyAsButtonClick(DialogInterface.BUTTON_NEGATIVE);
		builder.setTitle(context.getString(R.string.sync_error));
		builder.setMessage(errorMessage);
		
		if (retryRunnable != null) {
			builder.setPositiveButton(R.string.retry, (dialog, button) -> {
				if (_loadingIndicator != null)
					_loadingIndicator.showLoadingIndicator();
				retryRunnable.run();
			});
		}
		
		builder.setNegativeButton(R.string.cancel, (dialog, button) -> {
			SyncInfo syncInfo = app.getCoreService().getUserSyncInfo();
			boolean hadAuthenticationFailure;
			
			// Cancel checks the stored user sync state. If it is not OK, or no sync has ever
			// completed (stamp 0), the user's credentials and data are cleared.
			if (syncInfo.getState() != SyncDataState.OK || syncInfo.getSyncStamp() == 0) {
				app.getCurrentUser().clearCredentialsAndUserData();
				hadAuthenticationFailure = true;
			} else {
				hadAuthenticationFailure = false;
			}
			
			// When the dialog came from a failed login and the user was just cleared, Cancel
			// reruns the job instead of ending it; otherwise the cancel runnable ends it.
			if (cancelOnLostAuthentication && hadAuthenticationFailure && retryRunnable != null) {
				retryRunnable.run();
			} else {
				cancelRunnable.run();
			}
		});
		
		_dialog = builder.create();
		_dialog.setCanceledOnTouchOutside(false);
		_activity.showDialog(_dialog);
	}

}

/*
 * Runs a sync and reports its outcome to a ResponseHandler while a FontLoadDialog spinner is
 * shown. It passes itself as the loading indicator to a DefaultSyncErrorHandler, so that handler's
 * retry dialogs hide and reshow the same spinner. Cancelling the spinner calls cancel, which
 * reports failure unless a result was already delivered. The running sync is not stopped here; its
 * later callbacks are ignored.
 */
package com.pelmeria.android.service.sync;

import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LoadingIndicator;
import com.pelmeria.android.common.ResponseHandler;
import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.ifxshop.R;

public class EasySyncRequest implements SyncService.SyncCompletionListener, LoadingIndicator {
	private ActivityBase _activity;
	/**
	 * Both flags are read and written only inside synchronized methods, so a cancel and a sync
	 * callback cannot interleave.
	 */
	private boolean _cancelled;
	private boolean _done;
	private ResponseHandler<Void> _responseHandler;
	
	public EasySyncRequest(ActivityBase activity, ResponseHandler<Void> responseHandler) {
		_activity = activity;
		_responseHandler = responseHandler;
	}

	@Override
	public void hideLoadingIndicator() {
		FontLoadDialog.finalDismiss();
	}

	@Override
	public synchronized void onSyncFailed(SyncHandle syncHandle) {
		if (_cancelled)
			return;
		
		hideLoadingIndicator();
		
		CoreError error = syncHandle.getError();
		String errorMsg = error != null ? error.getMessage() : _activity.getString(R.string.unknown_error_msg);
		_responseHandler.onRequestFailed(new Exception(errorMsg));
		_done = true;
	}

	@Override
	public synchronized void onSyncFinished(SyncHandle syncHandle) {
		if (_cancelled)
			return;
		
		hideLoadingIndicator();
		_responseHandler.onRequestCompleted(null);
		_done = true;
	}

	@Override
	public void showLoadingIndicator() {
		FontLoadDialog.show(_activity);
		FontLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancel();
			}
		});
	}
	
	public synchronized void cancel() {
		_cancelled = true;
		if (!_done) {
			hideLoadingIndicator();
			_responseHandler.onRequestFailed(new Exception("Cancelled"));
		}
	}

	public void execute() {
		SyncService syncService = App.getInstance().getSyncService();
		// Passes no progress handler; the spinner is shown after the sync has been started.
		syncService.startSync(this, /*progressHandler=*/ null, new DefaultSyncErrorHandler(_activity, this));
		showLoadingIndicator();
	}
	
}

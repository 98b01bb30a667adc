/*
 * Shows a single modal sync-error alert whose text comes from
 * DefaultSyncErrorHandler.getErrorMessage. A static flag is set in handleSyncError and cleared
 * when the dialog is dismissed. It is shared by every instance, so further errors are dropped
 * while one alert is open.
 */
package com.pelmeria.android.service.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.ifxshop.R;

public class AutoSyncErrorHandler implements DialogInterface.OnDismissListener {
	private ActivityBase _activity;
	private AlertDialog _dialog;
	/**
	 * Static, so the guard spans all instances rather than one handler.
	 */
	private static boolean _showing = false;
	
	public AutoSyncErrorHandler(ActivityBase activity) {
		_activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		_showing = false;
	}

	public void handleSyncError(int code) {
		if (!_showing) {
			_showing = true;
			showErrorDialog(code);
		}
	}
	
	public void showErrorDialog(int code) {
		Context context = _activity;
		String errorMsg = new DefaultSyncErrorHandler(_activity).getErrorMessage(code);
		AlertDialogBuilder builder = new AlertDialogBuilder(context);
		builder.setTitle(context.getString(R.string.error));
		builder.setMessage(errorMsg);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		_dialog = builder.create();
		// Outside taps do not dismiss the alert; the OK button's default dismissal triggers
		// onDismiss, which clears the flag.
		_dialog.setCanceledOnTouchOutside(false);
		_dialog.setOnDismissListener(this);
		_activity.showDialog(_dialog);
	}
	
}

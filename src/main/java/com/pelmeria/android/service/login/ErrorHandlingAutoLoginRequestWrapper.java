/*
 * Base for auto-login request wrappers that answer a failed request with an error dialog. The
 * message comes from the app's webservice error handler. A retry button, which runs the wrapper
 * again, is offered only for a missing connection, and canCancel decides whether the user may also
 * give up.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.ifxshop.R;

public abstract class ErrorHandlingAutoLoginRequestWrapper<Response> extends AutoLoginRequestWrapper<Response>
{
	private boolean _canCancel;

	public ErrorHandlingAutoLoginRequestWrapper(ActivityBase activity, boolean canCancel)
	{
		super(activity);
		_canCancel = canCancel;
	}

	@Override
	protected void requestFailed(Exception e)
	{
		showErrorDialog(e);
	}

	protected void showErrorDialog(final Exception e)
	{
		WebserviceErrorHandler errorHandler = App.getInstance().getWebserviceErrorHandler();
		// only a missing connection offers a retry
		boolean retryable = errorHandler.getErrorCode(e) == WebserviceErrorHandler.ERROR_NO_CONNECTION;
		String message = errorHandler.getAlertMessage(getContext(), e);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.error);
		builder.setMessage(message);
		if (retryable)
		{
			builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					ErrorHandlingAutoLoginRequestWrapper.this.execute();
				}
			});
		}
		// OK is hidden only when the wrapper cannot cancel and retry exists; for example,
		// canCancel false with a server error still shows OK. Pressing OK or backing out reports
		// the failure to the response handler.
		if (!_canCancel && retryable)
		{
			builder.setCancelable(false);
		}
		else
		{
			builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					getResponseHandler().onRequestFailed(e);
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					getResponseHandler().onRequestFailed(e);
				}
			});
		}
		getActivity().showDialog(builder.create());
	}
}

/*
 * Base class for background tasks that report their lifecycle to a ProgressListener. Start,
 * completion, cancellation and errors each become a listener call. When a context is given, a
 * LoadingDialogProgressListener is installed automatically. As a ProgressJob, the task can be
 * cancelled through the listener it is linked to.
 */
package com.pelmeria.android.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.progress.LoadingDialogProgressListener;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.progress.ProgressListener;
import com.pelmeria.ifxshop.R;

/**
 * Implementation of the {@link AsyncTask} that provides link back to the Context.
 */
public abstract class AsyncLoader<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements ProgressJob {

    protected ProgressListener _progressListener;
    /**
     * Defaults to true and is only reported through isCancelable(). Change it with setCancelable
     * before the task starts.
     */
    protected boolean _cancelable = true;
    protected Context _context;

    /**
     * Constructor.
     */
    public AsyncLoader() {
    }

    /**
     * Creates a new instance of the {@link AsyncLoader}.
     *
     * @param context Context to associate the loader with. This may be null if
     * a loading dialog is not required.
     */
    public AsyncLoader(@Nullable Context context) {
        // With a null context no listener is installed, and showAlertDialog needs a non-null
        // context.
        _context = context;

        if (_context != null) {
            setProgressListener(new LoadingDialogProgressListener(context));
        }
    }

    @Override
    public void cancel() {
        // The ProgressJob cancel hands off to the task's own cancel with true.
        cancel(true);
    }

    @Override
    public boolean isCancelable() {
        return _cancelable;
    }

    @Override
    protected void onCancelled() {
        // A cancelled task is reported as completed rather than failed, so the listener just ends
        // its progress display.
        if (_progressListener != null) {
            _progressListener.onProgressCompleted();
        }
    }

    @Override
    protected void onError(Exception e) {
        // Failures pass the exception itself to the listener, so it can show or log what went
        // wrong.
        if (_progressListener != null) {
            _progressListener.onProgressFailed(e);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (_progressListener != null) {
            _progressListener.onProgressCompleted();
        }
    }

    @Override
    protected void onPreExecute() {
        if (_progressListener != null) {
            _progressListener.onProgressStarted();
        }
    }

    public void setCancelable(boolean cancelable) {
        _cancelable = cancelable;
    }

    public void setProgressListener(@Nullable ProgressListener progressListener) {
        _progressListener = progressListener;

        if (_progressListener != null) {
            // Links the listener back to this job. Passing null removes the listener; nothing is
            // called on the one it replaces.
            _progressListener.setProgressJob(this);
        }
    }

    protected Context getContext() {
        return _context;
    }

    protected void showAlertDialog(int titleId, int messageId) {
        showAlertDialog(_context.getString(titleId), _context.getString(messageId));
    }

    protected void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(title);
        builder.setMessage(message);

        // The click handler does nothing extra; tapping an alert dialog button already dismisses
        // the dialog.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NOP.
            }
        };
        builder.setPositiveButton(R.string.ok, onClickListener);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}

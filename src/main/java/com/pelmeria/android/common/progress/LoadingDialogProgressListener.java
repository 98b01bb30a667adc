/*
 * Shows the shared FontLoadDialog while a ProgressJob runs, dismisses it on completion or failure,
 * and turns a user cancel into a job cancel. setProgressJob must be called before the dialog can
 * be cancelled or onProgressStarted runs, because both read _progressJob. forceStart opens the
 * dialog early, and the _forceStarted flag stops onProgressStarted from opening it a second time.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;

public class LoadingDialogProgressListener implements ProgressListener {

  private Context _context;
  private ProgressJob _progressJob;
  private boolean _forceStarted;

  public LoadingDialogProgressListener(Context context) {
    _context = context;
  }

  public void forceStart(boolean cancelable) {
    // Cleared only by completion or failure, so the next job's start shows the dialog normally.
    _forceStarted = true;
    FontLoadDialog.show(_context, cancelable);
    FontLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        _progressJob.cancel();
      }
    });
  }

  @Override
  public void onProgress(float progress) {
  }
  
  @Override
  public void onProgressCompleted() {
    _forceStarted = false;
    FontLoadDialog.dismiss();
  }

  @Override
  public void onProgressFailed(Exception exception) {
    _forceStarted = false;
    FontLoadDialog.dismiss();
  }

  @Override
  public void onProgressStarted() {
    if (!_forceStarted) {
      FontLoadDialog.show(_context, _progressJob.isCancelable());
      FontLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          _progressJob.cancel();
        }
      });
    }
  }

  @Override
  public void setProgressJob(ProgressJob progressJob) {
    _progressJob = progressJob;
  }
  
}

/*
 * Shows the sync screen as a non-cancelable progress dialog: onCreateView builds a logo progress
 * view, locks reconstruct and registers with SyncService through observeSync, closing again at
 * once when no sync is running. SyncService then drives it through the SyncProgressHandler
 * callbacks, switching the bar between indeterminate and percent mode; done or failed deregisters
 * it and dismisses. dismiss clears the shared visible flag, hands the controller back to the
 * progress dialog service and unlocks reconstruct.
 */
package com.pelmeria.android.service.sync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.progress.LogoProgressViewController;
import com.pelmeria.android.common.progress.ProgressJob;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class SyncViewController extends ViewControllerBase implements SyncService.SyncProgressHandler, ProgressJob {

    private static final boolean LOG_DEBUG = false;
    private static final String LOG_TAG = "IFXShop";
    /**
     * Static, so isVisible answers for any instance; set in onCreateView and cleared in dismiss.
     */
    private static boolean _visible = false;
    private ProgressBar _progressBar;

    public SyncViewController(ActivityBase activity) {
        this.setActivity(activity);
    }

    @Override
    public boolean onBackPressed() {
        // a running sync cannot be cancelled
        if (!this.getApp().getSyncService().isSyncInProgress()) {
            // Back closes the screen only when no handle is in progress; returning false otherwise
            // keeps it open.
            this.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void cancel() {
        // nothing to do, job is not cancelable
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        Context context = this.getContext();

        // set title and view
        this.setTitle(context.getString(R.string.sync_title));
        LogoProgressViewController logoProgressViewController = Factory.instance.create(LogoProgressViewController.class, context);
        logoProgressViewController.create(this.getApp(), this.getActivity(), context);

        // init sync screen and progress bar
        SyncViewController._visible = true;
        this._progressBar = logoProgressViewController.getProgressBar();
        // Starts indeterminate until a progress value strictly between 0 and 1 arrives.
        this._progressBar.setIndeterminate(true);

        App.getInstance().getTracker().trackAppView(DefaultTrackCategory.Sync, DefaultTrackContext.Account);

        // lock reconstruct
        ReconstructLockService.lockReconstruct(this.getContext().getString(R.string.dialog_message_action_finish_sync), context);

        // if sync is already completed, dismiss
        boolean syncInProgress = this.getApp().getSyncService().observeSync(this);
        // Registration happens before this check, so a sync ending later still reaches onSyncDone;
        // when none runs, the screen closes although its view is still returned.
        if (!syncInProgress) {
            this.dismiss();
        }

        return logoProgressViewController.getView();
    }

    @Override
    public void onSyncDone() {
        // Deregistering inside the callback works because SyncService iterates over a copy of its
        // handlers.
        this.getApp().getSyncService().removeSyncListener(this);
        dismiss();
    }

    @Override
    public void onSyncFailed() {
        this.getApp().getSyncService().removeSyncListener(this);
        dismiss();
    }

    @Override
    public void onSyncProgressed(float progress) {
        // no measurable progress at the very start and end
        boolean indeterminate = progress == 0.0F || progress == 1.0;
        // Example: 0.42 gives determinate mode and setProgress(42); exactly 0 or 1 switches to
        // indeterminate and keeps the last value.
        setProgressIndeterminateVisibility(indeterminate);
        if (!indeterminate) {
            this._progressBar.setProgress((int) (progress * 100.0F));
        }
    }

    @Override
    public void onSyncStarted() {
        // observe sync in progress if view is not yet visible
        if (!this.isAppeared()) {
            // Shown through the activity's progress dialog service only when not yet on screen, so
            // repeated starts do not open it twice.
            this.getActivity().getProgressDialogService().show(this, this);
        }
    }

    public static boolean isVisible() {
        return SyncViewController._visible;
    }

    public void dismiss() {
        SyncViewController._visible = false;
        // The dialog goes away with a delay, while the static flag drops immediately.
        this.getActivity().getProgressDialogService().dismissDelayed(this);

        // unlock reconstruct
        ReconstructLockService.unlockReconstruct(this.getContext());
    }

    private void setProgressIndeterminateVisibility(boolean progressIndeterminate) {
        // _progressBar is null until onCreateView has run; the mode is set only when it differs.
        if (this._progressBar != null && progressIndeterminate != this._progressBar.isIndeterminate()) {
            this._progressBar.setIndeterminate(progressIndeterminate);
        }
    }
}

/*
 * Runs a sync when the platform job scheduler fires while the app is in the background. It starts
 * the App if needed and stops it again afterward unless an activity still exists. onStartJob
 * checks the app state and isSyncNeeded, keeps the JobParameters, hands itself to the SyncService
 * as completion listener, and returns true so the job stays open. onSyncFinished or onSyncFailed
 * later go through finish, which stops the app if possible and calls jobFinished at most once for
 * the kept parameters, asking for a retry only on failure. onStopJob drops the kept parameters so
 * a later sync callback does not report a job the system has already stopped.
 */
package com.pelmeria.android.service.sync.background;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.util.LogUtil;

@SuppressWarnings("WeakerAccess")
public class BackgroundSyncJobService extends JobService implements SyncService.SyncCompletionListener {

//  ----------------------------------------------------------------------------------------------
//  region Enums, Constants and Variables
//  ----------------------------------------------------------------------------------------------

    public static final int BACKGROUND_SYNC_JOB_SERVICE_VERSION = 1;

    /**
     * Compile-time switches: with both false, logDebug writes nothing and logError writes only to
     * logcat.
     */
    private static final boolean LOG_DEBUG = false;
    private static final boolean LOG_TO_FILE = false;

    /**
     * Parameters of the job whose sync is running; set only when a sync is started and cleared by
     * finish or onStopJob, so non-null means jobFinished is still owed.
     */
    private JobParameters _jobParameters;

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region Life Cycle
//  ----------------------------------------------------------------------------------------------

//  region onStartJob
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        logDebug(" ");
        logDebug("----------------------------------------------------------------------------------");
        logDebug(" ");

        App app = App.getInstance();

        logDebug("BackgroundSyncJobService.onStartJob() " + getInfoString());

        try {
            // Only a background app is synced; in the foreground the job returns false without
            // starting or stopping the app.
            if (app.isInBackground()) {
                // The app is started before isSyncNeeded queries its shop selection, core and sync
                // services.
                startAppIfStopped(app);

                if (isSyncNeeded(app)) {
                    // Stored before startSync so that a completion callback arriving during or
                    // right after the call finds the parameters and can call jobFinished.
                    _jobParameters = jobParameters;
                    app.getSyncService().startSync(this);
                    logDebug("BackgroundSyncJobService.onStartJob() sync started");

                    // True tells JobScheduler the work continues asynchronously; the job stays
                    // active until finish calls jobFinished.
                    return true;
                }
                else {
                    // No sync to run, so the app started above is stopped again unless activities
                    // still exist.
                    stopAppIfNecessary();
                }
            }
            else {
                logDebug("BackgroundSyncJobService.onStartJob() Sync not needed, App is in foreground");
            }
        }
        catch (Exception e) {
            // An exception from starting the app or the sync is logged, and the job ends with
            // false, the same result as when no sync is needed.
            logError("BackgroundSyncJobService.onStartJob() during app start: " + e.getMessage());
            e.printStackTrace();
        }

        return false;
    }
//  endregion

//  region onStopJob
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        logDebug("BackgroundSyncJobService.onStopJob() " + getInfoString());

        // Cleared first so a sync finishing later skips jobFinished for a job the system has
        // already stopped; returning false asks for no reschedule of this run.
        _jobParameters = null;
        stopAppIfNecessary();
        return false;
    }
//  endregion

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region Interface SyncService.SyncCompletionListener
//  ----------------------------------------------------------------------------------------------

    @Override
    public void onSyncFailed(SyncHandle syncHandle) {
        logDebug("BackgroundSyncJobService.onSyncFailed() " + syncHandle.getError());
        // A failed sync asks JobScheduler to retry using the backoff criteria set when the job was
        // scheduled.
        finish(true);
    }

    @Override
    public void onSyncFinished(SyncHandle syncHandle) {
        logDebug("BackgroundSyncJobService.onSyncFinished()");
        finish(false);
    }

//  endregion


//  ----------------------------------------------------------------------------------------------
//  region Utilities
//  ----------------------------------------------------------------------------------------------

    private void finish(boolean wantsReschedule) {
        logDebug("BackgroundSyncJobService.finish() "
                + ((_jobParameters == null) ? "without job parameters" : "with job parameters")
                + ", wantsReschedule: " + wantsReschedule
                + ", " + getInfoString());

        stopAppIfNecessary();

        // The field is copied and cleared before jobFinished so a second completion callback
        // cannot report the same job twice; when it is already null, as after onStopJob, only the
        // app stop happens.
        if (_jobParameters != null) {
            final JobParameters parameters = _jobParameters;
            _jobParameters = null;
            jobFinished(parameters, wantsReschedule);
        }
    }

    private void startAppIfStopped(@NonNull App app) {
        logDebug("BackgroundSyncJobService.startAppIfStopped()");

        if (app.isStarted()) {
            logDebug("BackgroundSyncJobService.startAppIfStopped() app already running");
            return;
        }

        logDebug("BackgroundSyncJobService.startAppIfStopped() start app");
        app.start();
    }

    private void stopAppIfNecessary() {
        App app = App.getInstance();
        if (!app.isStarted()) {
            logDebug("BackgroundSyncJobService.stopAppIfNecessary() app already stopped");
            return;
        }
        // Any activity in at least the created state keeps the app running, so the job never stops
        // an app that still has UI; c:1 in getInfoString is enough to keep it.
        if (app.getCreatedActivities() > 0) {
            logDebug("BackgroundSyncJobService.stopAppIfNecessary() app has " + app.getCreatedActivities() + " activities in at least 'created'");
            return;
        }

        logDebug("BackgroundSyncJobService.stopAppIfNecessary() stopping app.");
        app.stop();
    }

    private void logDebug(String message) {
        if (LOG_DEBUG) {
            // When enabled, debug lines go to logcat and also to the file, regardless of
            // LOG_TO_FILE.
            Log.d("IFXShop", message);
            logToFile(message);
        }
    }

    private void logError(String message) {
        Log.e("IFXShop", message);
        // Errors always reach logcat; the file copy depends on LOG_TO_FILE.
        logInternally(message);
    }

    private void logInternally(String message) {
        if (LOG_TO_FILE) {
            logToFile(message);
        }
    }

    private void logToFile(String message) {
        // One log file per package, named bgsync_ plus the package name plus .log, written through
        // LogUtil with this service as context.
        String fileName = "bgsync_" + getPackageName() + ".log";
        LogUtil.logToFile(this, fileName, message);
    }

    private boolean isSyncNeeded(@NonNull App app) {
        if (!app.getShopSelectionService().isShopSelected()) {
            logDebug("BackgroundSyncJobService.isSyncNeeded() Sync not possible, shop not selected");
            return false;
        }

        // -1 from getPrivateDomainId is treated as no private domain.
        boolean isPrivateDomainAvailable = app.getCoreService().getPrivateDomainId() != -1;
        if (!isPrivateDomainAvailable) {
            logDebug("BackgroundSyncJobService.isSyncNeeded() Sync not possible, no private domain");
            return false;
        }

        // A sync already running is not started twice; the job then ends with false and the app is
        // stopped if possible.
        if (app.getSyncService().isSyncInProgress()) {
            logDebug("BackgroundSyncJobService.isSyncNeeded() Sync not needed, sync in progress");
            return false;
        }

        return true;
    }

    private String getInfoString() {
        App app = App.getInstance();
        if (app != null) {
            return "c:" + app.getCreatedActivities()
                    + " s:" + app.getStartedActivities()
                    + "  r:" + app.getResumedActivities()
                    + " isStarted: " + app.isStarted();
        } else {
            return "App.getInstance() returned null";
        }
    }

//  endregion

}

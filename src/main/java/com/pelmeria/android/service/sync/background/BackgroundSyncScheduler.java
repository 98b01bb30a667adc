/*
 * Registers the periodic background sync job with the platform JobScheduler. This happens only
 * when the resource flag allows it and either the stored job version differs from
 * BackgroundSyncJobService's version or no job with the fixed id is pending.
 * scheduleBackgroundSyncIfNecessary is the only entry point. isSchedulingNecessary decides,
 * scheduleBackgroundSyncInternally builds and submits the JobInfo, and persistVersion then records
 * the version in private SharedPreferences so the next call can skip rescheduling.
 */
package com.pelmeria.android.service.sync.background;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.ifxshop.R;

public class BackgroundSyncScheduler {

//  ----------------------------------------------------------------------------------------------
//  region Constants
//  ----------------------------------------------------------------------------------------------

    // Make sure BACKGROUND_SYNC_JOB_SERVICE_VERSION gets incremented whenever any of these constants change
    private static final int BACKGROUND_SYNC_JOB_SERVICE_ID = 10001;
    /**
     * Holds the service version the job was last scheduled with; a missing value reads as -1,
     * which differs from the current version 1, so the first call schedules.
     */
    private static final String BACKGROUND_SYNC_JOB_VERSION_KEY = "BackgroundSyncScheduler.service.version";

    /**
     * In milliseconds: 21,600,000 for the period, 7,200,000 for the flex window at its end, and
     * 900,000 for the first retry delay.
     */
    private static final long SYNC_INTERVAL = 6 * 60 * 60 * 1000; // 6 hours
    private static final long SYNC_FLEX = 2 * 60 * 60 * 1000; // 2 hours
    private static final long BACKOFF_INTERVAL = 15 * 60 * 1000; // 15 minutes

    private static final String PREFERENCES_NAME = "BackgroundSyncScheduler.preferences";

    private static final boolean LOG_DEBUG = false;

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region Public Methods
//  ----------------------------------------------------------------------------------------------

    public static void scheduleBackgroundSyncIfNecessary(@NonNull Context context) {
        if (isSchedulingNecessary(context)) {
            // Scheduling with the same job id replaces any existing job, so a version change takes
            // effect without cancelling first.
            scheduleBackgroundSyncInternally(context);
            // Written after scheduling, so if scheduling throws, the old version stays stored and
            // the next call schedules again.
            persistVersion(context);
        }
    }

//  endregion

//  ----------------------------------------------------------------------------------------------
//  region Utilities
//  ----------------------------------------------------------------------------------------------

    private static void scheduleBackgroundSyncInternally(@NonNull Context context) {
        final JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            ComponentName componentName = new ComponentName(context, BackgroundSyncJobService.class);
            final JobInfo jobInfo = createJobInfo(componentName);
            scheduler.schedule(jobInfo);
        }
    }

    @NonNull
    private static JobInfo createJobInfo(ComponentName componentName) {
        final JobInfo.Builder builder = new JobInfo.Builder(BACKGROUND_SYNC_JOB_SERVICE_ID, componentName);
        // A persisted job survives a device reboot.
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Exponential backoff applies when the service finishes a run with reschedule requested:
        // retries wait about 15, then 30, then 60 minutes and so on, within platform limits.
        builder.setBackoffCriteria(BACKOFF_INTERVAL, JobInfo.BACKOFF_POLICY_EXPONENTIAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // setPrefetch exists only from API 28, hence the version check.
            builder.setPrefetch(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24, the flex makes the job eligible in the last 2 hours of each 6-hour
            // period, between hours 4 and 6; older releases take only the interval.
            builder.setPeriodic(SYNC_INTERVAL, SYNC_FLEX);
        } else {
            builder.setPeriodic(SYNC_INTERVAL);
        }

        return builder.build();
    }

    private static boolean isSchedulingNecessary(@NonNull Context context) {
        // The isBackgroundSyncEnabled resource switches scheduling off completely, ahead of the
        // version and pending-job tests.
        if (!context.getResources().getBoolean(R.bool.isBackgroundSyncEnabled)) {
            logDebug("BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary() Background sync disabled from resources");
            return false;
        }

        if (isUpdate(context)) {
            logDebug("BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary() JobService version was updated");
            return true;
        }

        // Reached only when the stored version matches, covering the case where the version was
        // persisted but no job with the id is pending.
        if (isJobMissing(context)) {
            logDebug("BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary() Job is missing from JobScheduler");
            return true;
        }

        logDebug("BackgroundSyncScheduler.scheduleBackgroundSyncIfNecessary() Job exists in JobScheduler and version is unchanged");
        return false;
    }

    private static boolean isUpdate(@NonNull Context context) {
        final int version = getSharedPreferences(context).getInt(BACKGROUND_SYNC_JOB_VERSION_KEY, -1);
        return (version != BackgroundSyncJobService.BACKGROUND_SYNC_JOB_SERVICE_VERSION);
    }

    private static SharedPreferences getSharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static void persistVersion(@NonNull Context context) {
        getSharedPreferences(context).edit()
                .putInt(BACKGROUND_SYNC_JOB_VERSION_KEY, BackgroundSyncJobService.BACKGROUND_SYNC_JOB_SERVICE_VERSION)
                .apply();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private static boolean isJobMissing(Context context) {
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // getPendingJob exists from API 24; earlier releases scan all pending jobs for the
                // id.
                return (jobScheduler.getPendingJob(BACKGROUND_SYNC_JOB_SERVICE_ID) == null);
            } else {
                return !isJobPending(jobScheduler, BACKGROUND_SYNC_JOB_SERVICE_ID);
            }
        } else {
            // Without a JobScheduler the job counts as missing, so each call tries again;
            // scheduleBackgroundSyncInternally then does nothing.
            return true;
        }
    }

    private static boolean isJobPending(JobScheduler jobScheduler, int jobId) {
        // Linear search over this app's pending jobs, returning true on the first matching id.
        for (JobInfo job : jobScheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return true;
            }
        }
        return false;
    }



    private static void logDebug(String message) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", message);
        }
    }

//  endregion

}

/*
 * Callbacks for the start, fractional progress, completion and failure of a job, plus
 * setProgressJob, which hands over the job itself, for example so it can be cancelled.
 */
package com.pelmeria.android.common.progress;

/**
 * Follows the progress of a {@link ProgressJob}.
 */
public interface ProgressListener {

    void onProgress(float progress);

    void onProgressCompleted();

    void onProgressFailed(Exception exception);

    void onProgressStarted();

    void setProgressJob(ProgressJob progressJob);
}

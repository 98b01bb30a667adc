/*
 * Pairs cancel with isCancelable, which tells whether cancelling applies to this job.
 */
package com.pelmeria.android.common.progress;

/**
 * A job whose progress is shown to the user, who may cancel it.
 */
public interface ProgressJob {

    void cancel();

    boolean isCancelable();
}

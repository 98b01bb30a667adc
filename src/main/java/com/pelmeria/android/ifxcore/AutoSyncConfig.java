package com.pelmeria.android.ifxcore;

/**
 * Control on which conditions synchronization is done.
 */
public interface AutoSyncConfig
{
	/**
	 * Configure sync interval
	 * 
	 * @param intervalFgStart Initial sync interval in minutes.
	 * @param intervalFg Subsequent sync interval in minutes
	 */
	public void setSyncInterval(double intervalFgStart, double intervalFg);
	/**
	 * Enable and configure sync on local change. 
	 * 
	 * @param interval Interval start time is last local change. ("debounce")
	 * @param delay Delay sync for so much seconds after local change before calling sync callback. ("throttle")
	 */
	public void setSyncOnLocalChangeTrigger(double interval, double delay);
	
	/**
     * Sync when app is in background 
	 */
	public void setSyncWhenAppIsInBackground();
}

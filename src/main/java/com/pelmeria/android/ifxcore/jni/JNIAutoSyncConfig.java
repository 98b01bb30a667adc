package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.AutoSyncConfig;

/**
 * Proxy for a native auto-sync configuration; instances come only from withDomains.
 */
public class JNIAutoSyncConfig extends JNIObject implements AutoSyncConfig
{
    /**
     * Constructs a new JNIAutoSyncConfig instance using the default settings.
     *
     * @param domains The domains to sync.
     * @param collectLogs Whether to collect and send an archive with logs to server
     *                    on auto synchronizations.
     * @return The newly created JNIAutoSyncConfig instance.
     */
    public static native JNIAutoSyncConfig withDomains(@NonNull JNIDomainKey[] domains,
                                                       boolean collectLogs);

    /**
     * Reached only from native code with a peer to retain.
     */
    protected JNIAutoSyncConfig(long peer)
    {
        super(peer);
    }

    @Override
    public native void setSyncInterval(double minimumInterval, double maximumInterval);

    /**
     * Sets a trigger which syncs whenever the data for a certain domain changes.
     *
     * @param minimumInterval The minimum time interval in seconds between consecutive syncs.
     * @param maximumInterval The maximum time interval in seconds between consecutive syncs.
     */
    @Override
    public native void setSyncOnLocalChangeTrigger(double minimumInterval, double maximumInterval);

    /**
     * Enables syncing whenever the application goes in background.
     */
    @Override
    public native void setSyncWhenAppIsInBackground();
}

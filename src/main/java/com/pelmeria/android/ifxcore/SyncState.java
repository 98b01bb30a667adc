/*
 * Phases of a sync run, as reported by SyncHandle.getSyncState.
 */
package com.pelmeria.android.ifxcore;

/**
 Synchronization process state enumerator.
 */

public enum SyncState
{
    NOT_STARTED,
    UPLOADING,
    DOWNLOADING,
    FINISHED;

    private static final SyncState[] _values = values();

    /**
     * Index 0 is NOT_STARTED and 3 is FINISHED; any other value throws.
     */
    public static SyncState fromOrdinal(int value)
    { return _values[value]; }
}

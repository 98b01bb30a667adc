/*
 * Synchronization state of a domain's data, held by SyncInfo.
 */
package com.pelmeria.android.ifxcore;

/**
 * Resource synchronization state enumerator.
 */
public enum SyncDataState
{
    SYNCING_CRITICAL,
    UNSYNCED,
    OK;

    private static final SyncDataState[] _values = values();

    /**
     * Looks up by position, so 0 gives SYNCING_CRITICAL; out-of-range values throw.
     */
    public static SyncDataState fromOrdinal(int value)
    { return _values[value]; }
}

/*
 * The ordinal is the value used on the native side, so constants must not be reordered or inserted
 * before existing ones.
 */
package com.pelmeria.android.ifxcore;

/**
 * When local changes of a resource are sent up during a sync; passed to the native core by
 * ordinal. NONE is first, so an unset mode (ordinal 0) means no up-sync.
 */
public enum BidiSyncMode {
    NONE,
    /** Local changes are sent whenever an instance was modified. */
    WHEN_MODIFIED
}

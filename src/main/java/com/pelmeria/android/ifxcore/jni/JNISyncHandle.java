/*
 * Java proxy for one native sync run. The class has no fields of its own, so every query is a
 * native call. Each call returns the run's current state, which can change between calls.
 */
package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncState;
import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
 * Proxy for a native sync run; instances come only from JNISync. close() releases the native
 * object.
 */
public class JNISyncHandle extends JNIObject implements SyncHandle
{
    /**
     * Reached only from native code with a peer to retain.
     */
    protected JNISyncHandle(long peer)
    {
        // Protected, so only native code or subclasses can create one.
        super(peer);
    }

    @Override
    public native void cancel();

    @Override
    public native boolean isSimulation();

    @Override
    public native boolean isInitSync();

    @Override
    public native boolean isAutoSync();

    @Override
    public native CoreError getError();

    @NonNull
    @Override
    public native SyncState getSyncState();

    /**
     * Down and up progress are reported separately, as floats.
     */
    @Override
    public native float getDownProgress();

    @Override
    public native float getUpProgress();

    /**
     * Processed and total counts exist only for down changes; there is no up counterpart.
     */
    @Override
    public native int getDownChangeCountProcessed();

    @Override
    public native int getDownChangeCount();

    @NonNull
    @Override
    public native SyncChanges getDownChanges();

    @NonNull
    @Override
    public native SyncChanges getUpChanges();

    @NonNull
    @Override
    public native DomainKey[] getDomainKeys();

    @NonNull
    @Override
    public native DomainKey[] getDomainsFinished();
}

package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.SyncState;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNISync;
import com.pelmeria.android.ifxcore.jni.JNISyncHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the native core (libifxcore): the sync service and its handles.
 */
@Implements(value = JNISync.class, isInAndroidSdk = false)
public class ShadowJNISync extends ShadowJNIObject {

    @Implementation
    public void addSyncListener(SyncListener listener) {
        NativeCore.get()._syncListeners.add(listener);
    }

    @Implementation
    public void removeSyncListener(SyncListener listener) {
        NativeCore.get()._syncListeners.remove(listener);
    }

    @Implementation
    protected SyncInfo getSyncInfoForDomainKeyImpl(JNIDomainKey domainKey) {
        long[] info = NativeCore.get().syncInfo(NativeCore.keyName(domainKey));
        return new SyncInfo(info[0], info[1], (int) info[2], (int) info[3]);
    }

    // Up-sync is not part of the host core: nothing is ever pending.
    @Implementation
    protected boolean domainsNeedUpSyncImpl(JNIDomainKey... domainKeys) {
        return false;
    }

    @Implementation
    protected JNISyncHandle syncDomainsImpl(JNIDomainKey... domainKeys) {
        return SyncRun.start(NativeCore.get(), domainKeys, false);
    }

    @Implementation
    protected JNISyncHandle syncDomainConfigsImpl(Domain... domains) {
        JNIDomainKey[] keys = new JNIDomainKey[domains.length];
        for (int i = 0; i < domains.length; i++)
            keys[i] = JNIDomainKey.withDomainKey(domains[i].getKey());
        return SyncRun.start(NativeCore.get(), keys, false);
    }

    @Implementation
    protected boolean cancelSyncImpl(JNISyncHandle syncHandle) {
        SyncRun run = nativeOf(syncHandle);
        boolean running = run._state != SyncState.FINISHED;
        run._cancelled = true;
        return running;
    }

    /** The handle of one sync run. */
    @Implements(value = JNISyncHandle.class, isInAndroidSdk = false)
    public static class Handle extends ShadowJNIObject {
        private SyncRun run() {
            return (SyncRun) _native;
        }

        @Implementation
        public void cancel() {
            run()._cancelled = true;
        }

        @Implementation
        public boolean isSimulation() {
            return false;
        }

        @Implementation
        public boolean isInitSync() {
            return run()._init;
        }

        @Implementation
        public boolean isAutoSync() {
            return run()._auto;
        }

        @Implementation
        public CoreError getError() {
            return run()._error;
        }

        @Implementation
        public SyncState getSyncState() {
            return run()._state;
        }

        @Implementation
        public float getDownProgress() {
            return run()._total == 0 ? 0 : (float) run()._processed / run()._total;
        }

        @Implementation
        public float getUpProgress() {
            return 1;
        }

        @Implementation
        public int getDownChangeCountProcessed() {
            return run()._processed;
        }

        @Implementation
        public int getDownChangeCount() {
            return run()._total;
        }

        @Implementation
        public SyncChanges getDownChanges() {
            return run()._changes;
        }

        @Implementation
        public SyncChanges getUpChanges() {
            return new SyncRun.Changes();
        }

        @Implementation
        public DomainKey[] getDomainKeys() {
            return run()._keys.clone();
        }

        @Implementation
        public DomainKey[] getDomainsFinished() {
            return run()._finished.toArray(new DomainKey[0]);
        }
    }
}

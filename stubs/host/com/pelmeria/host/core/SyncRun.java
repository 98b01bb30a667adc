package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.SyncState;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNISyncHandle;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Host stand-in for the native core (libifxcore): one sync run, the native object behind a
 * JNISyncHandle. Per domain it posts the local changes of bidirectional resources to their sync
 * URL, asks the sync URL for the server's data stamp and, when that changed, fetches every resource
 * whose sync strategy syncs it through its URL template, stores what changed, deletes what the
 * server no longer has, and reports to the sync listeners from the core's sync thread.
 */
class SyncRun {
    final NativeCore _core;
    final JNIDomainKey[] _keys;
    final boolean _auto;
    final boolean _init;
    final List<JNIDomainKey> _finished = new ArrayList<>();
    final Changes _changes = new Changes();
    volatile SyncState _state = SyncState.NOT_STARTED;
    volatile CoreError _error;
    volatile boolean _cancelled;
    volatile int _total;
    volatile int _processed;
    JNISyncHandle _handle;

    private SyncRun(NativeCore core, JNIDomainKey[] keys, boolean auto) {
        _core = core;
        _keys = keys;
        _auto = auto;
        boolean init = false;
        for (JNIDomainKey k : keys)
            init |= core.syncInfo(NativeCore.keyName(k))[2] == 1;
        _init = init;
    }

    /** Starts a sync on the sync thread; null while another sync runs. */
    static synchronized JNISyncHandle start(NativeCore core, JNIDomainKey[] keys, boolean auto) {
        if (core._running != null)
            return null;
        SyncRun run = new SyncRun(core, keys, auto);
        run._handle = ShadowJNIObject.proxy(JNISyncHandle.class, run);
        core._running = run;
        core._syncer.execute(run::run);
        return run._handle;
    }

    private void run() {
        List<SyncListener> listeners = _core._syncListeners;
        try {
            fire(listeners, l -> l.syncStarted(_handle));
            _state = SyncState.DOWNLOADING;
            fire(listeners, l -> l.syncDownStarted(_handle));
            for (JNIDomainKey key : _keys) {
                Domain domain = _core._domains.get(key.getId());
                if (domain != null)
                    _total += domain.getResourceIds().length;
            }
            for (JNIDomainKey key : _keys) {
                Domain domain = _core._domains.get(key.getId());
                if (domain == null || _cancelled)
                    continue;
                fire(listeners, l -> l.syncDomainStarted(_handle, key));
                syncDomain(NativeCore.keyName(key), domain, listeners);
                _finished.add(key);
                fire(listeners, l -> l.syncDomainFinished(_handle, key));
            }
            if (_cancelled)
                _error = new CoreError("IFXSyncError", SyncListener.SyncError.USER_CANCELLATION, "cancelled", null);
        } catch (NativeCore.NetError e) {
            _error = new CoreError("IFXSyncError", syncError(e), e.getMessage(), e.toCoreError());
        } catch (Exception e) {
            _error = new CoreError("IFXSyncError", SyncListener.SyncError.STORAGE, String.valueOf(e), null);
        }
        _state = SyncState.FINISHED;
        _core._running = null;
        if (_error == null)
            fire(listeners, l -> l.syncFinished(_handle));
        else
            fire(listeners, l -> l.syncFailed(_handle));
    }

    /** Calls every listener; one that throws is reported and does not stop the others. */
    private static void fire(List<SyncListener> listeners, java.util.function.Consumer<SyncListener> call) {
        for (SyncListener l : listeners) {
            try {
                call.accept(l);
            } catch (RuntimeException e) {
                Thread t = Thread.currentThread();
                t.getUncaughtExceptionHandler().uncaughtException(t, e);
            }
        }
    }

    private static int syncError(NativeCore.NetError e) {
        switch (e._code) {
            case NativeCore.NO_NETWORK: return SyncListener.SyncError.NETWORK;
            case NativeCore.MAINTENANCE: return SyncListener.SyncError.TEMPORARILY_UNAVAILABLE;
            case NativeCore.UPGRADE: return SyncListener.SyncError.UNSUPPORTED_PROTOCOL;
            default: return e._status == 401 || e._status == 403 ? SyncListener.SyncError.AUTHENTICATION
                    : SyncListener.SyncError.INTERNAL_SERVER_ERROR;
        }
    }

    private void syncDomain(String domainKey, Domain domain, List<SyncListener> listeners) throws Exception {
        long[] info = _core.syncInfo(domainKey);
        boolean first = info[2] == 1;
        // Local changes to bidirectional resources go up first, so the answer already holds them.
        boolean uploaded = false;
        for (int resourceId : domain.getResourceIds()) {
            Resource r = _core._resources.get(resourceId);
            if (r != null && r.getBidiSyncMode() != null && strategy(r, first) != SyncStrategy.ID_NO_BIDI_SYNC)
                uploaded |= upload(domainKey, r, info[1]);
        }
        // The sync URL carries the protocol version and the device; the server answers its stamp.
        byte[] answer = _core.exchange(_core._syncUrl + "&tenantId=" + _core._tenantId + "&domainKey="
                + NativeCore.encode(domainKey) + "&syncStamp=" + info[0], null);
        long stamp = new StreamResourceReader(new ByteArrayInputStream(answer)).readLong();
        boolean unchanged = !first && !uploaded && stamp == info[0];
        for (int resourceId : domain.getResourceIds()) {
            if (_cancelled)
                return;
            Resource r = _core._resources.get(resourceId);
            int strategy = r == null ? SyncStrategy.ID_NONE : strategy(r, first);
            if (!unchanged && strategy != SyncStrategy.ID_NONE && strategy != SyncStrategy.ID_NO_BIDI_SYNC
                    && _core.syncTemplate(r) != null)
                download(domainKey, r, strategy == SyncStrategy.ID_CLEAR);
            _processed++;
            fire(listeners, l -> l.syncDownProgressed(_handle));
        }
        _core.saveSyncInfo(domainKey, stamp, System.currentTimeMillis());
    }

    private static int strategy(Resource r, boolean first) {
        return (first ? r.getInitSyncStrategy() : r.getUpdateSyncStrategy()).getId();
    }

    /**
     * Posts the instances changed since the last sync and the deleted ones to the resource's sync
     * URL: a count, then per instance its identifier, a presence flag and its ifx bytes.
     */
    private boolean upload(String domainKey, Resource r, long lastSync) throws Exception {
        File dir = _core.dir(domainKey, r.getResourceId());
        File deletedDir = new File(dir.getPath() + "-deleted");
        List<File> changed = new ArrayList<>();
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files)
            if (f.lastModified() > lastSync)
                changed.add(f);
        File[] deleted = deletedDir.listFiles();
        if (deleted != null)
            changed.addAll(Arrays.asList(deleted));
        if (changed.isEmpty())
            return false;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        StreamResourceWriter w = new StreamResourceWriter(body);
        w.writeLength(changed.size());
        for (File f : changed) {
            w.writeString(NativeCore.decode(f.getName()));
            boolean present = f.getParentFile().equals(dir);
            w.writeBoolean(present);
            if (present)
                w.writeByteArray(Files.readAllBytes(f.toPath()));
        }
        _core.exchange(_core.resourceUrl(_core.syncTemplate(r), domainKey, r.getName(), null), body.toByteArray());
        _core.deleteDir(deletedDir);
        return true;
    }

    /** Stores what the server has and the device has not, deletes what the server no longer has. */
    private void download(String domainKey, Resource r, boolean clear) throws Exception {
        Map<String, byte[]> fetched = _core.fetch(r, domainKey, null);
        File dir = _core.dir(domainKey, r.getResourceId());
        Set<String> stored = new HashSet<>();
        String[] names = dir.list();
        if (names != null)
            for (String name : names)
                stored.add(NativeCore.decode(name));
        synchronized (_core) {
            for (Map.Entry<String, byte[]> e : fetched.entrySet()) {
                File f = new File(dir, NativeCore.encode(e.getKey()));
                if (clear || !f.isFile() || !Arrays.equals(Files.readAllBytes(f.toPath()), e.getValue())) {
                    NativeCore.write(f, e.getValue());
                    _changes.add(domainKey, r.getResourceId(), NativeCore.ident(r.getKeyType(), e.getKey()), true);
                }
                stored.remove(e.getKey());
            }
            for (String gone : stored) {
                new File(dir, NativeCore.encode(gone)).delete();
                _changes.add(domainKey, r.getResourceId(), NativeCore.ident(r.getKeyType(), gone), false);
            }
            if (clear)
                _changes.clear(domainKey, r.getResourceId());
        }
    }

    /** Changes made to local storage, per domain key and resource. */
    static class Changes implements SyncChanges {
        final Map<String, Map<Integer, Map<Ident, Boolean>>> _byDomain = new LinkedHashMap<>();

        final Set<String> _cleared = new HashSet<>();

        synchronized void clear(String domainKey, int resourceId) {
            _cleared.add(domainKey + "/" + resourceId);
        }

        synchronized void add(String domainKey, int resourceId, Ident ident, boolean updated) {
            _byDomain.computeIfAbsent(domainKey, k -> new LinkedHashMap<>())
                    .computeIfAbsent(resourceId, k -> new LinkedHashMap<>()).put(ident, updated);
        }

        private synchronized Map<Ident, Boolean> of(DomainKey key, int resourceId) {
            Map<Integer, Map<Ident, Boolean>> d = _byDomain.get(NativeCore.keyName(key));
            Map<Ident, Boolean> m = d == null ? null : d.get(resourceId);
            return m == null ? new LinkedHashMap<>() : m;
        }

        private Ident[] keys(DomainKey key, int resourceId, boolean updated) {
            List<Ident> list = new ArrayList<>();
            for (Map.Entry<Ident, Boolean> e : of(key, resourceId).entrySet())
                if (e.getValue() == updated)
                    list.add(e.getKey());
            return list.toArray(new Ident[0]);
        }

        @Override
        public int getChangeCount(DomainKey domainKey, int resourceId) {
            return of(domainKey, resourceId).size();
        }

        @Override
        public synchronized int getChangeCount(DomainKey domainKey) {
            int n = 0;
            for (int id : getResourceIds(domainKey))
                n += getChangeCount(domainKey, id);
            return n;
        }

        @Override
        public synchronized int getChangeCount() {
            int n = 0;
            for (Map<Integer, Map<Ident, Boolean>> d : _byDomain.values())
                for (Map<Ident, Boolean> m : d.values())
                    n += m.size();
            return n;
        }

        @Override
        public synchronized int[] getResourceIds(DomainKey domainKey) {
            Map<Integer, Map<Ident, Boolean>> d = _byDomain.get(NativeCore.keyName(domainKey));
            return d == null ? new int[0] : d.keySet().stream().mapToInt(Integer::intValue).toArray();
        }

        @Override
        public Ident[] getUpdatedKeys(DomainKey domainKey, int resourceId) {
            return keys(domainKey, resourceId, true);
        }

        @Override
        public Ident[] getDeletedKeys(DomainKey domainKey, int resourceId) {
            return keys(domainKey, resourceId, false);
        }

        @Override
        public boolean isInstanceChanged(Ident instance, DomainKey domain, int resourceId) {
            return of(domain, resourceId).containsKey(instance);
        }

        @Override
        public boolean isInstanceUpdated(Ident instance, DomainKey domain, int resourceId) {
            return Boolean.TRUE.equals(of(domain, resourceId).get(instance));
        }

        @Override
        public boolean isInstanceDeleted(Ident instance, DomainKey domain, int resourceId) {
            return Boolean.FALSE.equals(of(domain, resourceId).get(instance));
        }

        @Override
        public synchronized boolean isCleared(DomainKey domainKey, int resourceId) {
            return _cleared.contains(NativeCore.keyName(domainKey) + "/" + resourceId);
        }
    }
}

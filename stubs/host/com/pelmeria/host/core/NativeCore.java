/*
 * Keeps one shared core that reset replaces, whose synchronized methods serialize file reads and
 * writes, while refreshAll and fetchAndStore fetch outside that lock and take it only to write.
 * Each store, and each deletion in a bidirectional resource, calls changedLocally, which schedules
 * on the single timer thread the auto syncs watching that domain. Such a deletion also leaves an
 * empty marker in a sibling "-deleted" directory, which a later store of the same instance
 * removes. Server answers become identifier-to-bytes maps, HTTP statuses and I/O failures become
 * NetError codes, and file failures become CoreException.
 */
package com.pelmeria.host.core;

import android.content.res.AssetManager;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.identifier.Ident64;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Host stand-in for the native core (libifxcore): the engine behind the shadows. Instances are kept
 * as bytes in the project's ifx format (ResourceSerializer through StreamResourceWriter/Reader)
 * under the data directory given to init, one file per instance:
 * {@code <data>/ifx/<domain key>/<resource id>/<url-encoded identifier>}. Loads, syncs and remote
 * calls go to the shop's server through the URL templates the app hands over; listeners are called
 * from the core's own threads.
 */
public class NativeCore {
    /** Storage error codes the app understands (ResourceModelManagerImpl, ShopSelectionManagerImpl). */
    static final int NOT_FOUND = 100000, NO_NETWORK = 100020, MAINTENANCE = 100021, UPGRADE = 100022,
            SERVER_ERROR = 100025;

    private static NativeCore _instance = new NativeCore();

    AssetManager _assets;
    String _tmpDir;
    String _ipAddress;
    String _language;
    String _country;
    String _appVersion;
    String _sessionId;
    int _tenantId;
    int _protocolVersion;
    String _syncUrl;
    File _root;
    byte[] _installationId;
    boolean _inBackground;
    final Map<Integer, Resource> _resources = new HashMap<>();
    final Map<Integer, Domain> _domains = new LinkedHashMap<>();
    /** When the instances of a resource with an "all" URL were last fetched as a whole. */
    final Map<Integer, Long> _fetchedAll = new HashMap<>();
    final List<SyncListener> _syncListeners = new CopyOnWriteArrayList<>();
    final List<AutoSync> _autoSyncs = new CopyOnWriteArrayList<>();
    // Several loader threads, so a listener that waits for another load does not block it.
    // A core that was shut down takes no more work: what is handed to it then is dropped.
    final ExecutorService _loader = new java.util.concurrent.ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS,
            new java.util.concurrent.LinkedBlockingQueue<>(), r -> daemon(r, "ifxcore-loader"),
            new java.util.concurrent.ThreadPoolExecutor.DiscardPolicy());
    final ExecutorService _syncer = new java.util.concurrent.ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new java.util.concurrent.LinkedBlockingQueue<>(), r -> daemon(r, "ifxcore-sync"),
            new java.util.concurrent.ThreadPoolExecutor.DiscardPolicy());
    final ScheduledExecutorService _timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "ifxcore-timer"));
    volatile SyncRun _running;

    public static NativeCore get() {
        return _instance;
    }

    /** Whether a sync runs (the host's launcher waits for it). */
    public boolean isBusy() {
        return _running != null;
    }

    /** A fresh core, as after a process start (init creates it). */
    static NativeCore reset() {
        NativeCore old = _instance;
        _instance = new NativeCore();
        _instance._assets = old._assets;
        _instance._tmpDir = old._tmpDir;
        _instance._ipAddress = old._ipAddress;
        old.shutdown();
        return _instance;
    }

    /** Takes no more work and waits for a running sync to end (at most 30 s). */
    public void shutdown() {
        _loader.shutdown();
        _syncer.shutdown();
        _timer.shutdownNow();
        try {
            _syncer.awaitTermination(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- domain keys: "<id>" or "<id>;<qualifier>"

    static String keyName(int id, String qualifier) {
        return qualifier == null ? String.valueOf(id) : id + ";" + qualifier;
    }

    static int keyId(String name) {
        int i = name.indexOf(';');
        return Integer.parseInt(i < 0 ? name : name.substring(0, i));
    }

    static String keyQualifier(String name) {
        int i = name.indexOf(';');
        return i < 0 ? null : name.substring(i + 1);
    }

    static String keyName(com.pelmeria.android.ifxcore.domain.DomainKey key) {
        return keyName(key.getId(), key.getDomainQualifier() == null ? null : key.getDomainQualifier().stringRepresentation());
    }

    JNIDomainKey keyOf(String name) {
        return ShadowJNIObject.proxy(JNIDomainKey.class, name);
    }

    /** The key of the registered domain that holds a resource, or "-" when no domain holds it yet. */
    synchronized String domainOf(int resourceId) {
        for (Domain d : _domains.values())
            for (int id : d.getResourceIds())
                if (id == resourceId)
                    return keyName(d.getKey());
        return "-";
    }

    Resource resource(int resourceId) throws CoreException {
        Resource r = _resources.get(resourceId);
        if (r == null)
            throw new CoreException(new CoreError("IFXStorageError", NOT_FOUND, "unknown resource " + resourceId, null));
        return r;
    }

    // ---- storage

    File dir(String domainKey, int resourceId) {
        return new File(new File(new File(_root, "ifx"), domainKey.replace(':', '=')), String.valueOf(resourceId));
    }

    File file(int resourceId, Ident ident) {
        return new File(dir(domainOf(resourceId), resourceId), encode(ident.getIdentifier()));
    }

    static Ident ident(int keyType, String identifier) {
        switch (keyType) {
            case Ident.TYPE_INT32: return new Ident32(identifier);
            case Ident.TYPE_INT32_ARGS: return new Ident32WithArgs(identifier);
            case Ident.TYPE_INT64: return new Ident64(identifier);
            case Ident.TYPE_BYTE_ARRAY: return new IdentByteArray(identifier);
            default: return new Ident(identifier);
        }
    }

    byte[] encodeInstance(Resource r, Object value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        r.serializeInstance(value, new StreamResourceWriter(out));
        return out.toByteArray();
    }

    Object decodeInstance(Resource r, byte[] bytes) throws Exception {
        return r.createInstance(new StreamResourceReader(new ByteArrayInputStream(bytes)));
    }

    synchronized Object load(int resourceId, Ident ident) throws CoreException {
        File f = file(resourceId, ident);
        if (!f.isFile())
            return null;
        try {
            return decodeInstance(resource(resourceId), Files.readAllBytes(f.toPath()));
        } catch (CoreException e) {
            throw e;
        } catch (Exception e) {
            throw new CoreException(new CoreError("IFXStorageError", 100001, "cannot read " + f + ": " + e, null));
        }
    }

    synchronized HashMap<Ident, Object> loadAll(int resourceId) throws CoreException {
        HashMap<Ident, Object> map = new HashMap<>();
        File[] files = dir(domainOf(resourceId), resourceId).listFiles();
        int keyType = resource(resourceId).getKeyType();
        for (File f : files == null ? new File[0] : files) {
            Ident ident = ident(keyType, decode(f.getName()));
            map.put(ident, load(resourceId, ident));
        }
        return map;
    }

    synchronized void store(int resourceId, Ident ident, Object value) throws CoreException {
        try {
            File f = file(resourceId, ident);
            write(f, encodeInstance(resource(resourceId), value));
            new File(f.getParentFile().getPath() + "-deleted", f.getName()).delete();
        } catch (CoreException e) {
            throw e;
        } catch (Exception e) {
            throw new CoreException(new CoreError("IFXStorageError", 100002, "cannot store " + ident + ": " + e, null));
        }
        changedLocally(domainOf(resourceId));
    }

    /** Deletes a stored instance; a deletion in a bidirectional resource is kept to be sent up. */
    synchronized boolean delete(int resourceId, Ident ident) {
        File f = file(resourceId, ident);
        boolean deleted = f.delete();
        Resource r = _resources.get(resourceId);
        if (deleted && r != null && r.getBidiSyncMode() != null) {
            try {
                write(new File(f.getParentFile().getPath() + "-deleted", f.getName()), new byte[0]);
            } catch (IOException e) {
                throw new CoreException(new CoreError("IFXStorageError", 100002, "cannot delete " + ident + ": " + e, null));
            }
            changedLocally(domainOf(resourceId));
        }
        return deleted;
    }

    synchronized void deleteDir(File dir) {
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory())
                deleteDir(f);
            f.delete();
        }
        dir.delete();
    }

    static void write(File f, byte[] bytes) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- the shop's server

    /** Thrown for a failed exchange; its code is a storage error code. */
    static class NetError extends Exception {
        final int _code;
        final int _status;

        NetError(int code, int status, String message) {
            super(message);
            _code = code;
            _status = status;
        }

        CoreError toCoreError() {
            return new CoreError("IFXStorageError", _code, getMessage(), null);
        }
    }

    /** Fills a resource URL template (printf style: %u tenant, %s domain key, name, instance). */
    String resourceUrl(String template, String domainKey, String name, String instanceId) {
        // A template without the instance slot ignores the last argument.
        return String.format(template.replace("%u", "%d"), _tenantId, encode(domainKey), encode(name),
                encode(instanceId == null ? "" : instanceId));
    }

    /** One HTTP exchange: GET when body is null, POST otherwise. */
    byte[] exchange(String url, byte[] body) throws NetError {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(30000);
            if (_sessionId != null)
                c.setRequestProperty("IFX-Session-Id", _sessionId);
            if (_installationId != null)
                c.setRequestProperty("IFX-Installation-Id", new java.math.BigInteger(1, _installationId).toString(16));
            if (_language != null)
                c.setRequestProperty("Accept-Language", _country != null ? _language + "-" + _country : _language);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            if (status == 200)
                try (InputStream in = c.getInputStream()) {
                    return readAll(in);
                }
            int code = status == 404 ? NOT_FOUND : status == 503 ? MAINTENANCE
                    : status == 426 || status == 410 ? UPGRADE : SERVER_ERROR;
            throw new NetError(code, status, "HTTP " + status + " for " + url);
        } catch (ConnectException | java.net.UnknownHostException | java.net.SocketTimeoutException e) {
            throw new NetError(NO_NETWORK, 0, e + " for " + url);
        } catch (IOException e) {
            throw new NetError(NO_NETWORK, 0, e + " for " + url);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The URL template for fetching a resource: single when an instance is given, else all. */
    static String template(Resource r, boolean single) {
        if (!single && r.getAllUrl() != null)
            return r.getAllUrl();
        if (!single && r.getBulkUrl() != null)
            return r.getBulkUrl();
        return r.getUrl();
    }

    /**
     * The URL template that syncs a resource, all instances: a resource the config gives no URL is
     * synced with its domain, through the sync server's resource service.
     */
    String syncTemplate(Resource r) {
        String t = template(r, false);
        return t != null ? t : _syncUrl.substring(0, _syncUrl.indexOf("/sync?")) + "/resource?tenantId=%u&domainKey=%s&resourceName=%s";
    }

    /**
     * Fetches instances of a resource: the answer is a length, then per instance its identifier
     * string and its ifx bytes (length-prefixed). Returns identifier -> bytes in server order.
     */
    LinkedHashMap<String, byte[]> fetch(Resource r, String domainKey, String instanceId) throws NetError {
        String template = instanceId != null ? template(r, true) : syncTemplate(r);
        LinkedHashMap<String, byte[]> result = new LinkedHashMap<>();
        if (template == null)
            return result;
        byte[] body = exchange(resourceUrl(template, domainKey, r.getName(), instanceId), null);
        try {
            StreamResourceReader reader = new StreamResourceReader(new ByteArrayInputStream(body));
            int n = reader.readLength();
            for (int i = 0; i < n; i++)
                result.put(reader.readString(), reader.readByteArray());
        } catch (IOException e) {
            throw new NetError(SERVER_ERROR, 200, "invalid answer for " + r.getName() + ": " + e);
        }
        return result;
    }

    /**
     * Replaces the stored instances of a resource that has an "all" URL (orders) by the server's
     * when they were last fetched longer ago than maxAge seconds (-1: the resource's refresh age).
     */
    void refreshAll(int resourceId, int maxAge) throws NetError, IOException {
        Resource r = resource(resourceId);
        Long last = _fetchedAll.get(resourceId);
        if (r.getAllUrl() == null || last != null
                && System.currentTimeMillis() - last <= (maxAge >= 0 ? maxAge : r.getRefreshAge()) * 1000L)
            return;
        String domainKey = domainOf(resourceId);
        Map<String, byte[]> fetched = fetch(r, domainKey, null);
        synchronized (this) {
            File dir = dir(domainKey, resourceId);
            File[] stored = dir.listFiles();
            for (File f : stored == null ? new File[0] : stored)
                if (!fetched.containsKey(decode(f.getName())))
                    f.delete();
            for (Map.Entry<String, byte[]> e : fetched.entrySet())
                write(new File(dir, encode(e.getKey())), e.getValue());
            _fetchedAll.put(resourceId, System.currentTimeMillis());
        }
    }

    /** Loads an instance from the server and stores it; null when the server has none. */
    Object fetchAndStore(int resourceId, Ident ident) throws NetError, CoreException {
        Resource r = resource(resourceId);
        if (r.getUrl() == null && r.getBulkUrl() == null && r.getAllUrl() == null)
            return null;
        byte[] bytes = fetch(r, domainOf(resourceId), ident.getIdentifier()).get(ident.getIdentifier());
        if (bytes == null)
            return null;
        synchronized (this) {
            try {
                write(file(resourceId, ident), bytes);
                return decodeInstance(r, bytes);
            } catch (Exception e) {
                throw new CoreException(new CoreError("IFXStorageError", 100001, "cannot decode " + ident + ": " + e, null));
            }
        }
    }

    // ---- sync bookkeeping

    File syncInfoFile(String domainKey) {
        return new File(new File(_root, "ifx"), "syncinfo-" + domainKey.replace(':', '='));
    }

    /** Stored sync info: stamp, time, state, version; UNSYNCED (1) before the first sync. */
    synchronized long[] syncInfo(String domainKey) {
        try {
            StreamResourceReader r = new StreamResourceReader(new ByteArrayInputStream(Files.readAllBytes(syncInfoFile(domainKey).toPath())));
            return new long[] { r.readLong(), r.readLong(), r.readInt(), r.readInt() };
        } catch (IOException e) {
            return new long[] { 0, 0, 1, _protocolVersion };
        }
    }

    synchronized void saveSyncInfo(String domainKey, long stamp, long time) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StreamResourceWriter w = new StreamResourceWriter(out);
        w.writeLong(stamp);
        w.writeLong(time);
        w.writeInt(2);
        w.writeInt(_protocolVersion);
        write(syncInfoFile(domainKey), out.toByteArray());
    }

    // ---- auto sync

    /** A native auto-sync config: its domains and triggers (seconds). */
    static class AutoSync {
        final String[] _domains;
        double _interval;
        double _onLocalChange;
        boolean _inBackground;
        java.util.concurrent.ScheduledFuture<?> _periodic;
        java.util.concurrent.ScheduledFuture<?> _pending;

        AutoSync(JNIDomainKey[] keys) {
            _domains = new String[keys.length];
            for (int i = 0; i < keys.length; i++)
                _domains[i] = keyName(keys[i]);
        }
    }

    void enableAutoSync(AutoSync a) {
        _autoSyncs.add(a);
        if (a._interval > 0)
            a._periodic = _timer.scheduleWithFixedDelay(() -> autoSync(a), (long) (a._interval * 1000),
                    (long) (a._interval * 1000), TimeUnit.MILLISECONDS);
    }

    void disableAutoSync(AutoSync a) {
        _autoSyncs.remove(a);
        if (a._periodic != null)
            a._periodic.cancel(false);
        if (a._pending != null)
            a._pending.cancel(false);
    }

    /** A local change in a domain triggers the auto syncs that watch it, after their delay. */
    void changedLocally(String domainKey) {
        for (AutoSync a : _autoSyncs)
            if (a._onLocalChange > 0 && (a._pending == null || a._pending.isDone()))
                for (String d : a._domains)
                    if (d.equals(domainKey))
                        a._pending = _timer.schedule(() -> autoSync(a), (long) (a._onLocalChange * 1000), TimeUnit.MILLISECONDS);
    }

    void enteredBackground() {
        _inBackground = true;
        for (AutoSync a : _autoSyncs)
            if (a._inBackground)
                autoSync(a);
    }

    private void autoSync(AutoSync a) {
        List<JNIDomainKey> keys = new ArrayList<>();
        for (String d : a._domains)
            if (_domains.containsKey(keyId(d)))
                keys.add(keyOf(d));
        if (!keys.isEmpty())
            SyncRun.start(this, keys.toArray(new JNIDomainKey[0]), true);
    }
}

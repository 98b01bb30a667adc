package com.pelmeria.host.core;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIApplicationInfo;
import com.pelmeria.android.ifxcore.jni.JNIAutoSyncConfig;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNILocaleInfo;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.ifxcore.jni.JNISearch;
import com.pelmeria.android.ifxcore.jni.JNIStorage;
import com.pelmeria.android.ifxcore.jni.JNISync;
import com.pelmeria.android.ifxcore.remoting.JNIRPC;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;
import com.pelmeria.android.ifxcore.serialization.StreamResourceWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host stand-in for the native core (libifxcore): the resource manager. Synchronous calls answer
 * from the stored instances; asynchronous ones run on the core's loader thread, fetch what is not
 * stored from the shop's server and call the listener there.
 */
@Implements(value = JNIResourceManager.class, isInAndroidSdk = false)
public class ShadowJNIResourceManager extends ShadowJNIObject {

    private NativeCore core() {
        return (NativeCore) _native;
    }

    @Implementation
    protected static JNIResourceManager init(int tenantId, int syncProtocolVersion, String syncUrl, String dataPath,
                                             byte[] installationId, JNIDevice device) {
        NativeCore core = NativeCore.reset();
        core._tenantId = tenantId;
        core._protocolVersion = syncProtocolVersion;
        core._syncUrl = syncUrl;
        core._root = new File(dataPath);
        core._installationId = installationId;
        return proxy(JNIResourceManager.class, core);
    }

    @Implementation
    protected JNIRPC getJNIRPC() {
        return proxy(JNIRPC.class, "rpc");
    }

    @Implementation
    protected JNISync getJNISync() {
        return proxy(JNISync.class, "sync");
    }

    @Implementation
    protected JNISearch getJNISearch() {
        return proxy(JNISearch.class, "search");
    }

    @Implementation
    protected JNIStorage getJNIStorage() {
        return proxy(JNIStorage.class, "storage");
    }

    @Implementation
    public JNIApplicationInfo getApplicationInfo() {
        return proxy(JNIApplicationInfo.class, "application");
    }

    @Implementation
    public JNILocaleInfo getLocaleInfo() {
        return proxy(JNILocaleInfo.class, "locale");
    }

    @Implementation
    public DomainKey getDomainKeyOfDomainWithId(int domainKey) {
        Domain d = core()._domains.get(domainKey);
        return d == null ? null : core().keyOf(NativeCore.keyName(d.getKey()));
    }

    @Implementation
    protected void shutdownNative() {
        core().shutdown();
    }

    @Implementation
    protected void destroyNative() {
        core().shutdown();
    }

    @Implementation
    protected void setSessionIdNative(String sessionId) {
        core()._sessionId = sessionId;
    }

    // ---- configuration

    @Implementation
    protected void registerResourceNative(Resource resource) throws ConfigurationException {
        synchronized (core()) {
            if (core()._resources.containsKey(resource.getResourceId()))
                throw new ConfigurationException("resource " + resource.getResourceId() + " registered twice");
            core()._resources.put(resource.getResourceId(), resource);
        }
    }

    @Implementation
    protected void registerDomainNative(Domain domain) throws ConfigurationException {
        synchronized (core()) {
            for (int id : domain.getResourceIds())
                if (!core()._resources.containsKey(id))
                    throw new ConfigurationException("domain " + domain.getKey().getId() + " uses unknown resource " + id);
            core()._domains.put(domain.getKey().getId(), domain);
        }
    }

    @Implementation
    protected void unregisterDomainNative(int domainKey) {
        synchronized (core()) {
            core()._domains.remove(domainKey);
        }
    }

    @Implementation
    protected void unregisterDomainsNative() {
        synchronized (core()) {
            core()._domains.clear();
        }
    }

    @Implementation
    protected boolean hasDomainNative(int domainKey) {
        synchronized (core()) {
            return core()._domains.containsKey(domainKey);
        }
    }

    // The search indexes and the attribute search: SearchIndex.
    @Implementation
    protected void loadDomainIndexesNative(int domainKey) {
        SearchIndex.of(core()).load(domainKey);
    }

    @Implementation
    protected void unloadDomainIndexesNative(int domainKey) {
        SearchIndex.of(core()).unload(domainKey);
    }

    @Implementation
    protected void attributeSearchNative(com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery query,
                                         com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener listener) {
        SearchIndex.search(core(), query, listener);
    }

    @Implementation
    protected void enableAutoSyncNative(JNIAutoSyncConfig config) {
        core().enableAutoSync(nativeOf(config));
    }

    @Implementation
    protected void disableAutoSyncNative(JNIAutoSyncConfig config) {
        core().disableAutoSync(nativeOf(config));
    }

    @Implementation
    protected void onApplicationEnteredForegroundNative() {
        core()._inBackground = false;
    }

    @Implementation
    protected void onApplicationEnteredBackgroundNative() {
        core().enteredBackground();
    }

    @Implementation
    protected void addSyncListenerNative(SyncListener listener) {
        core()._syncListeners.add(listener);
    }

    @Implementation
    protected void removeSyncListenerNative(SyncListener listener) {
        core()._syncListeners.remove(listener);
    }

    // ---- loading

    private static CoreError notFound(Ident ident) {
        return new CoreError("IFXStorageError", NativeCore.NOT_FOUND, "not found: " + ident, null);
    }

    private static CoreError error(Exception e) {
        if (e instanceof NativeCore.NetError)
            return ((NativeCore.NetError) e).toCoreError();
        if (e instanceof CoreException)
            return ((CoreException) e).getError();
        return new CoreError("IFXStorageError", 100001, String.valueOf(e), null);
    }

    @Implementation
    protected ResourceState loadInstanceStateSynchronouslyNative(int type, Ident instance) throws CoreException {
        Resource r = core().resource(type);
        File f = core().file(type, instance);
        if (!f.isFile())
            return new ResourceState(1, 0);
        long age = System.currentTimeMillis() - f.lastModified();
        return new ResourceState(r.getRefreshAge() > 0 && age > r.getRefreshAge() * 1000L ? 2 : 0, f.lastModified());
    }

    @Implementation
    protected void loadInstanceStateNative(int type, Ident instance, ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            try {
                listener.resourceLoadedState(type, instance, loadInstanceStateSynchronouslyNative(type, instance), attachment);
            } catch (CoreException e) {
                listener.resourceLoadStateFailed(type, instance, e.getError(), attachment);
            }
        });
    }

    @Implementation
    protected Object loadInstanceSynchronouslyNative(int type, Ident instance, String variant) throws CoreException {
        return core().load(type, instance);
    }

    /** Whether the stored copy is missing or older than the resource's refresh age or maxAge (s). */
    private boolean expired(int type, Ident instance, int maxAge) throws CoreException {
        ResourceState state = loadInstanceStateSynchronouslyNative(type, instance);
        long age = System.currentTimeMillis() - state.getLastModified();
        return state.getAvailability() != ResourceAvailability.AVAILABLE || (maxAge >= 0 && age > maxAge * 1000L);
    }

    /** A fresh stored copy, or else the server's; the stored copy serves when the server fails. */
    private Object loadOrFetch(int type, Ident instance, int maxAge) throws Exception {
        if (!expired(type, instance, maxAge))
            return core().load(type, instance);
        try {
            Object value = core().fetchAndStore(type, instance);
            return value != null ? value : core().load(type, instance);
        } catch (NativeCore.NetError e) {
            Object stored = core().load(type, instance);
            if (stored == null)
                throw e;
            return stored;
        }
    }

    /**
     * The "format" argument is the maximum age in seconds of a stored copy (-1: the resource's
     * refresh age). An expired copy is reported first with the flag that a refresh follows, then
     * the server's answer (or the stored copy again when the server fails).
     */
    @Implementation
    protected void loadInstanceNative(int type, Ident instance, String variant, int format,
                                      ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            try {
                Object stored = core().load(type, instance);
                if (stored != null && expired(type, instance, format))
                    listener.resourceLoaded(type, instance, stored, true, attachment);
                Object value = loadOrFetch(type, instance, format);
                if (value != null)
                    listener.resourceLoaded(type, instance, value, false, attachment);
                else
                    listener.resourceLoadFailed(type, instance, notFound(instance), attachment);
            } catch (Exception e) {
                listener.resourceLoadFailed(type, instance, error(e), attachment);
            }
        });
    }

    // A load runs to its end once started; a cancel request is only reported.
    @Implementation
    protected void loadInstanceCancelNative(int type, Ident instance, ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> listener.resourceLoadCancelFailed(type, instance,
                new CoreError("IFXStorageError", 100003, "not cancellable", null), attachment));
    }

    @Implementation
    protected HashMap<Ident, Object> loadBulkInstancesSynchronouslyNative(int type, Ident[] instances, String variant)
            throws CoreException {
        HashMap<Ident, Object> map = new HashMap<>();
        for (Ident ident : instances) {
            Object value = core().load(type, ident);
            if (value != null)
                map.put(ident, value);
        }
        return map;
    }

    @Implementation
    protected void loadBulkInstancesNative(int type, Ident[] instances, String variant, int format,
                                           ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            HashMap<Ident, Object> map = new HashMap<>();
            List<Ident> failed = new ArrayList<>();
            HashMap<Ident, CoreError> errors = new HashMap<>();
            for (Ident ident : instances) {
                try {
                    Object value = loadOrFetch(type, ident, format);
                    if (value != null)
                        map.put(ident, value);
                    else
                        errors.put(ident, notFound(ident));
                } catch (Exception e) {
                    errors.put(ident, error(e));
                }
                if (errors.containsKey(ident))
                    failed.add(ident);
            }
            listener.resourceLoadedBulk(type, map, failed, errors, attachment);
        });
    }

    @Implementation
    protected HashMap<Ident, Object> loadAllInstancesSynchronouslyNative(int type, String variant) {
        try {
            return core().loadAll(type);
        } catch (CoreException e) {
            return new HashMap<>();
        }
    }

    @Implementation
    protected void loadAllInstancesNative(int type, String variant, int format, ResourcesListener listener,
                                          Object attachment) {
        core()._loader.execute(() -> {
            try {
                try {
                    core().refreshAll(type, format);
                } catch (NativeCore.NetError | IOException e) {
                    // The stored copy serves when the server fails.
                }
                listener.resourceLoadedAll(type, core().loadAll(type), attachment);
            } catch (CoreException e) {
                listener.resourceLoadAllFailed(type, e.getError(), attachment);
            }
        });
    }

    @Implementation
    protected List<Ident> loadAllInstanceKeysSynchronouslyNative(int type) {
        return new ArrayList<>(loadAllInstancesSynchronouslyNative(type, null).keySet());
    }

    @Implementation
    protected void loadAllInstanceKeysNative(int type, ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> listener.resourceLoadedAllKeys(type, loadAllInstanceKeysSynchronouslyNative(type), attachment));
    }

    // ---- storing and deleting

    @Implementation
    protected void storeInstanceSynchronouslyNative(int domainKey, Ident identifier, Object value, String variant)
            throws CoreException {
        core().store(domainKey, identifier, value);
    }

    @Implementation
    protected void storeInstanceNative(int type, Ident instance, Object value, String variant,
                                       ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            try {
                core().store(type, instance, value);
                if (listener != null)
                    listener.resourceStored(type, instance, attachment);
            } catch (CoreException e) {
                if (listener != null)
                    listener.resourceStoreFailed(type, instance, e.getError(), attachment);
            }
        });
    }

    @Implementation
    protected void storeBulkInstancesSynchronouslyNative(int domainKey, HashMap<Ident, Object> identifiersToValues,
                                                         String variant) throws CoreException {
        for (Map.Entry<Ident, Object> e : identifiersToValues.entrySet())
            core().store(domainKey, e.getKey(), e.getValue());
    }

    @Implementation
    protected void storeBulkInstancesNative(int type, HashMap<Ident, Object> instances, String variant,
                                            ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            List<Ident> keys = new ArrayList<>(instances.keySet());
            try {
                storeBulkInstancesSynchronouslyNative(type, instances, variant);
                listener.resourceStoredBulk(type, keys, attachment);
            } catch (CoreException e) {
                listener.resourceStoreBulkFailed(type, keys, e.getError(), attachment);
            }
        });
    }

    @Implementation
    protected void deleteInstanceSynchronouslyNative(int type, Ident instance) throws CoreException {
        if (!core().delete(type, instance))
            throw new CoreException(notFound(instance));
    }

    @Implementation
    protected void deleteInstanceNative(int type, Ident instance, ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            if (core().delete(type, instance))
                listener.resourceDeleted(type, instance, attachment);
            else
                listener.resourceDeleteFailed(type, instance, notFound(instance), attachment);
        });
    }

    @Implementation
    protected void deleteBulkInstancesSynchronouslyNative(int type, Ident[] instances) {
        for (Ident ident : instances)
            core().delete(type, ident);
    }

    @Implementation
    protected void deleteBulkInstancesNative(int type, Ident[] instances, ResourcesListener listener, Object attachment) {
        core()._loader.execute(() -> {
            deleteBulkInstancesSynchronouslyNative(type, instances);
            listener.resourceDeletedBulk(type, Arrays.asList(instances), attachment);
        });
    }

    @Implementation
    protected void deleteResourceSynchronouslyNative(int domainKey) {
        core().deleteDir(core().dir(core().domainOf(domainKey), domainKey));
    }

    @Implementation
    protected void deleteResourceSynchronouslyNative(int domainKey, JNIDomainKey domainStorageHint) {
        core().deleteDir(core().dir(NativeCore.keyName(domainStorageHint), domainKey));
    }

    @Implementation
    protected void deleteResourcesSynchronouslyNative(int[] domainKeys, JNIDomainKey domainStorageHint) {
        for (int type : domainKeys)
            deleteResourceSynchronouslyNative(type, domainStorageHint);
    }

    @Implementation
    protected void deleteCompleteDomainSynchronouslyNative(int domainKey) {
        Domain d = core()._domains.get(domainKey);
        String name = d != null ? NativeCore.keyName(d.getKey()) : String.valueOf(domainKey);
        core().deleteDir(core().dir(name, 0).getParentFile());
        core().syncInfoFile(name).delete();
    }

    // ---- serializables: one file per key, in the same format

    private File serializableFile(String key) {
        return new File(new File(new File(core()._root, "ifx"), "serializable"), NativeCore.encode(key));
    }

    @Implementation
    protected boolean loadSerializableNative(String key, SerializableResource resource, String variant)
            throws CoreException {
        File f = serializableFile(key);
        if (!f.isFile())
            return false;
        try {
            resource.deserialize(new StreamResourceReader(new ByteArrayInputStream(Files.readAllBytes(f.toPath()))));
            return true;
        } catch (Exception e) {
            throw new CoreException(error(e));
        }
    }

    @Implementation
    protected void storeSerializableNative(String key, SerializableResource resource, String variant)
            throws CoreException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            resource.serialize(new StreamResourceWriter(out));
            NativeCore.write(serializableFile(key), out.toByteArray());
        } catch (Exception e) {
            throw new CoreException(error(e));
        }
    }

    @Implementation
    protected void deleteSerializableNative(String key) throws CoreException {
        serializableFile(key).delete();
    }
}

/*
 * Implements the resource manager on top of a native peer: nearly every public method forwards its
 * arguments to a matching private native method. The asynchronous variants take a listener and
 * attachment, while the synchronous variants return the result directly or throw CoreException.
 * Construction fetches the native RPC, sync, storage and search proxies, keeps them in fields and
 * registers them in one object pool. The sync proxy also receives that pool, so its sync handles
 * join it. Sync requests given integer domain ids are turned into DomainKey objects through the
 * native lookup before they reach the sync proxy. The remoting service is built lazily from the
 * RPC proxy and a registry that must be set first, and shutdown quits it, closes the pool and then
 * shuts the native side down.
 */
package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.remoting.JNIRPC;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class JNIResourceManager
        extends JNIObject
        implements ResourceManager {
    /**
     * Created on the first getRemotingService call and null until then; shutdown checks for null
     * before quitting it.
     */
    private RemotingService _remotingService = null;
    /**
     * Must be non-null before getRemotingService is first called; the public init sets it right
     * after the native manager is created.
     */
    private NamedResourceRegistry _namedResourceRegistry = null;
    /**
     * Holds the four service proxies, plus every sync handle JNISync creates once it has this
     * pool; closeAll in shutdown releases them together.
     */
    private JNIObjectPool _serviceProxyPool = new JNIObjectPool();
    /**
     * The four service proxies are fetched once in the constructor and never reassigned, so the
     * getters always return these same instances.
     */
    private JNIRPC _rpc;
    private JNISync _sync;
    private JNIStorage _storage;
    private JNISearch _search;

    protected JNIResourceManager(long peer) {
        super(peer);
        // The Java proxies for the native services are tracked in an object pool
        // that closes them on shutdown.
        _rpc = getJNIRPC();
        _sync = getJNISync();
        _storage = getJNIStorage();
        _search = getJNISearch();
        _serviceProxyPool.add(_rpc, _sync, _storage, _search);

        // Giving JNISync the same pool means each sync handle it returns is closed together with
        // these proxies in shutdown; without it those handles would not be tracked.
        _sync.setProxyPool(_serviceProxyPool);
    }

    /**
     * Creates the native manager, passing the installation id as 16 bytes from uuidToByteArray.
     * The registry is set right after, so getRemotingService works on the returned instance.
     */
    public static JNIResourceManager init(
            int tenantId,
            int syncProtocolVersion,
            String syncUrl,
            String dataPath,
            UUID installationId,
            JNIDevice device,
            NamedResourceRegistry namedResourceRegistry) {
        // A null registry is stored as it is; getRemotingService then throws IllegalStateException
        // until setNamedResourceRegistry supplies one.
        JNIResourceManager rm = init(tenantId, syncProtocolVersion, syncUrl, dataPath, uuidToByteArray(installationId), device);
        rm.setNamedResourceRegistry(namedResourceRegistry);
        return rm;
    }

    /**
     * Exposes the shared pool, so other code can add native objects that shutdown will close along
     * with the services.
     */
    public JNIObjectPool getServiceProxyPool() {
        return _serviceProxyPool;
    }

    @Override
    public void loadInstanceState(
            int type,
            Ident instance,
            ResourcesListener listener,
            Object attachment) {
        loadInstanceStateNative(type, instance, listener, attachment);
    }

    @Override
    public ResourceState loadInstanceStateSynchronously(
            int type,
            Ident instance)
            throws CoreException {
        return loadInstanceStateSynchronouslyNative(type, instance);
    }

    @Override
    public void deleteInstance(
            int type,
            Ident instance,
            ResourcesListener listener,
            Object attachment)
            throws CoreException {
        deleteInstanceNative(type, instance, listener, attachment);
    }

    @Override
    public void deleteInstanceSynchronously(
            int type,
            Ident instance)
            throws CoreException {
        deleteInstanceSynchronouslyNative(type, instance);
    }

    @Override
    public void deleteBulkInstances(
            int type,
            Ident[] instances,
            ResourcesListener listener,
            Object attachment)
            throws CoreException {
        deleteBulkInstancesNative(type, instances, listener, attachment);
    }

    @Override
    public void deleteBulkInstancesSynchronously(
            int type,
            Ident[] instances)
            throws CoreException {
        deleteBulkInstancesSynchronouslyNative(type, instances);
    }

    @Override
    public void deleteResourceSynchronously(int domainKey) {
        deleteResourceSynchronouslyNative(domainKey);
    }

    @Override
    public void deleteResourceSynchronously(
            int domainKey,
            DomainKey domainStorageHint) {
        // The hint is cast to JNIDomainKey, so any other DomainKey implementation raises
        // ClassCastException; null passes the cast unchanged.
        deleteResourceSynchronouslyNative(domainKey, (JNIDomainKey)domainStorageHint);
    }

    @Override
    public void deleteSerializable(String key) throws CoreException {
        deleteSerializableNative(key);
    }

    @Override
    public void shutdown() {
        // Order matters: the remoting service is quit and the pooled proxies and sync handles are
        // closed while the native manager still exists, and only then is the native side shut
        // down.
        if (_remotingService != null) {
            _remotingService.quit();
        }
        _serviceProxyPool.closeAll();
        // Requests a garbage collection before the native shutdown; the JVM is free to ignore the
        // request.
        System.gc();
        shutdownNative();
    }

    @Override
    public void loadAllInstances(
            int type,
            String variant,
            int format,
            ResourcesListener listener,
            Object attachment) {
        loadAllInstancesNative(type, variant, format, listener, attachment);
    }

    @Override
    public HashMap<Ident, Object> loadAllInstancesSynchronously(
            int type,
            String variant)
            throws CoreException {
        return loadAllInstancesSynchronouslyNative(type, variant);
    }

    @Override
    public void loadInstance(
            int domainKey,
            Ident identifier,
            ResourcesListener listener,
            Object attachment) {
        // Takes the same native path as the six-argument overload, with a null variant and a
        // format of -1.
        loadInstanceNative(domainKey, identifier, null, -1, listener, attachment);
    }

    @Override
    public void loadInstance(
            int type,
            Ident instance,
            String variant,
            int format,
            ResourcesListener listener,
            Object attachment) {
        loadInstanceNative(type, instance, variant, format, listener, attachment);
    }

    @Override
    public void loadInstanceCancel(
            int type,
            Ident instance,
            ResourcesListener listener,
            Object attachment) {
        loadInstanceCancelNative(type, instance, listener, attachment);
    }

    @Override
    public Object loadInstanceSynchronously(
            int domainKey,
            Ident identifier)
            throws CoreException {
        // Identical to the three-argument overload called with a null variant.
        return loadInstanceSynchronouslyNative(domainKey, identifier, null);
    }

    @Override
    public Object loadInstanceSynchronously(
            int domainKey,
            Ident identifier,
            String variant)
            throws CoreException {
        return loadInstanceSynchronouslyNative(domainKey, identifier, variant);
    }

    @Override
    public void loadBulkInstances(
            int type,
            Ident[] instance,
            String variant,
            int format,
            ResourcesListener listener,
            Object attachment) {
        loadBulkInstancesNative(type, instance, variant, format, listener, attachment);
    }

    @Override
    public HashMap<Ident, Object> loadBulkInstancesSynchronously(
            int type,
            Ident[] instance,
            String variant)
            throws CoreException {
        return loadBulkInstancesSynchronouslyNative(type, instance, variant);
    }

    @Override
    public Object loadSerializable(
            String key,
            Class<? extends SerializableResource> serializable)
            throws CoreException {
        // Delegates with a null variant, the same as calling the three-argument overload with
        // null.
        return loadSerializable(key, serializable, null);
    }

    @Override
    public Object loadSerializable(
            String key,
            Class<? extends SerializableResource> serializable,
            String variant)
            throws CoreException {
        SerializableResource instance;
        try {
            // newInstance needs an accessible no-argument constructor; any failure here, including
            // an abstract class or a constructor exception, is wrapped in CoreException before
            // native code runs.
            instance = serializable.newInstance();
        } catch (Exception e) {
            throw new CoreException("Could not instantiate serializable", e);
        }

        // The native call receives the fresh instance to fill; when it returns false the instance
        // is discarded and null is returned instead.
        boolean created = loadSerializableNative(key, instance, variant);
        return created ? instance : null;
    }

    @Override
    public void registerResource(Resource resource) throws ConfigurationException {
        registerResourceNative(resource);
    }

    @Override
    public void attributeSearch(
            final AttributeSearchQuery query,
            final AttributeSearchResultListener listener) {
        attributeSearchNative(query, listener);
    }

    @Override
    public void setSessionId(String sessionId) {
        setSessionIdNative(sessionId);
    }

    @Override
    public void storeInstance(
            int type,
            Ident instance,
            Object value,
            final ResourcesListener listener,
            final Object attachment)
            throws CoreException {
        // Maps to the six-argument native store with a null variant; every store overload without
        // a variant parameter passes null in the same way.
        storeInstanceNative(type, instance, value, null, listener, attachment);
    }

    @Override
    public void storeInstance(
            int domainKey,
            Ident identifier,
            Object value,
            String variant,
            ResourcesListener listener,
            final Object userData)
            throws CoreException {
        storeInstanceNative(domainKey, identifier, value, variant, listener, userData);
    }

    @Override
    public void storeInstanceSynchronously(
            int domainKey,
            Ident identifier,
            Object value)
            throws CoreException {
        storeInstanceSynchronouslyNative(domainKey, identifier, value, null);
    }

    @Override
    public void storeInstanceSynchronously(
            int domainKey,
            Ident identifier,
            Object value,
            String variant)
            throws CoreException {
        storeInstanceSynchronouslyNative(domainKey, identifier, value, variant);
    }

    @Override
    public void storeBulkInstances(
            int domainKey,
            HashMap<Ident, Object> identifiersToValues,
            ResourcesListener listener,
            Object userData)
            throws CoreException {

        storeBulkInstancesNative(domainKey, identifiersToValues, null, listener, userData);
    }

    @Override
    public void storeBulkInstances(
            int type,
            HashMap<Ident, Object> instances,
            String variant,
            final ResourcesListener listener,
            final Object attachment)
            throws CoreException {
        storeBulkInstancesNative(type, instances, variant, listener, attachment);
    }

    @Override
    public void storeBulkInstancesSynchronously(
            int domainKey,
            HashMap<Ident, Object> identifiersToValues)
            throws CoreException {
        storeBulkInstancesSynchronouslyNative(domainKey, identifiersToValues, null);
    }

    @Override
    public void storeBulkInstancesSynchronously(
            int domainKey,
            HashMap<Ident, Object> identifiersToValues,
            String variant)
            throws CoreException {
        storeBulkInstancesSynchronouslyNative(domainKey, identifiersToValues, variant);
    }

    @Override
    public void storeSerializable(
            String key,
            SerializableResource resource)
            throws CoreException {
        storeSerializableNative(key, resource, null);
    }

    @Override
    public void storeSerializable(
            String key,
            SerializableResource resource,
            String variant)
            throws CoreException {
        storeSerializableNative(key, resource, variant);
    }

    @Override
    public SyncHandle syncDomains(int[] domainKeys) {
        // domainIdsToKeys resolves every id first and throws IllegalArgumentException on the first
        // unregistered one, so no sync starts unless all ids are known.
        return getSync().syncDomains(domainIdsToKeys(domainKeys));
    }

    @Override
    public SyncHandle syncDomainsSimulation(int[] domainKeys) {
        // Uses the same id resolution as syncDomains, so an unknown id fails before the simulation
        // begins.
        return getSync().syncDomainsSimulation(domainIdsToKeys(domainKeys));
    }

    @Override
    public boolean cancelSync(SyncHandle handle) {
        // Delegates to JNISync, which casts the handle to JNISyncHandle.
        return getSync().cancelSync(handle);
    }

    @Override
    public void enableAutoSync(AutoSyncConfig config) {
        // A config of any other AutoSyncConfig type, or null, fails the instanceof check and is
        // ignored without error.
        if (config instanceof JNIAutoSyncConfig) {
            enableAutoSyncNative((JNIAutoSyncConfig)config);
        }
    }

    @Override
    public void disableAutoSync(AutoSyncConfig config) {
        if (config instanceof JNIAutoSyncConfig) {
            disableAutoSyncNative((JNIAutoSyncConfig)config);
        }
    }

    @Override
    public SyncInfo lastSuccessfulSyncInfo(int domainKey) {
        // An unregistered id yields a null key, and the method then returns null without querying
        // the sync proxy.
        DomainKey domain = getDomainKeyOfDomainWithId(domainKey);
        return domain != null ? getSync().getSyncInfoForDomainKey(domain) : null;
    }

    @Override
    public long lastSuccessfulSyncTime(int domainKey) {
        SyncInfo info = lastSuccessfulSyncInfo(domainKey);
        // Returns 0 whenever lastSuccessfulSyncInfo gives null, whether because the id is
        // unregistered or because the sync proxy has no info for that key.
        return info != null ? info.getSyncTime() : 0;
    }

    @Override
    public void registerDomain(Domain domain) throws ConfigurationException {
        registerDomainNative(domain);
    }

    @Override
    public void unregisterDomain(int domainKey) {
        unregisterDomainNative(domainKey);
    }

    @Override
    public void unregisterDomains() {
        unregisterDomainsNative();
    }

    @Override
    public boolean hasDomain(int domainKey) {
        return hasDomainNative(domainKey);
    }

    @Override
    public void loadAllInstanceKeys(int type, ResourcesListener listener, Object attachment) {
        loadAllInstanceKeysNative(type, listener, attachment);
    }
    @Override
    public List<Ident> loadAllInstanceKeysSynchronously(int type) throws CoreException {
        return loadAllInstanceKeysSynchronouslyNative(type);
    }
    @Override
    public void deleteResourcesSynchronously(int[] types, DomainKey domainStorageHint) {
        // Same cast rule as the single-type delete: the hint must be a JNIDomainKey or null.
        deleteResourcesSynchronouslyNative(types, (JNIDomainKey)domainStorageHint);
    }
    @Override
    public void deleteCompleteDomainSynchronously(int domainKey) {
        deleteCompleteDomainSynchronouslyNative(domainKey);
    }

    @Override
    public void loadDomainIndexes(int domainKey) {
        loadDomainIndexesNative(domainKey);
    }

    @Override
    public void unloadDomainIndexes(int domainKey) {
        unloadDomainIndexesNative(domainKey);
    }

    @Override
    public void onApplicationEnteredForeground() {
        onApplicationEnteredForegroundNative();
    }

    @Override
    public void onApplicationEnteredBackground() {
        onApplicationEnteredBackgroundNative();
    }

    @Override
    public void addSyncListener(SyncListener listener) {
        // Registers through the manager's own native method, which is separate from
        // JNISync.addSyncListener on the sync proxy.
        addSyncListenerNative(listener);
    }

    @Override
    public void removeSyncListener(SyncListener listener) {
        removeSyncListenerNative(listener);
    }

    /**
     * Takes effect only if called before the first getRemotingService; a service that is already
     * cached keeps the registry it was built with.
     */
    public void setNamedResourceRegistry(NamedResourceRegistry rg) {
        _namedResourceRegistry = rg;
    }
    
    @NonNull
    @Override
    public RPC getRPC() {
        // Returns the proxy fetched in the constructor, which stays the same object for the
        // manager's life and is closed by shutdown.
        return _rpc;
    }

    @NonNull
    @Override
    public JNIStorage getStorage() {
        return _storage;
    }
    
    /**
     * Has no interface counterpart, so it can only be reached through a JNIResourceManager
     * reference.
     */
    @NonNull
    public JNISearch getSearch() {
        return _search;
    }

    @NonNull
    @Override
    public JNISync getSync() {
        return _sync;
    }

    @NonNull
    @Override
    public RemotingService getRemotingService() {
        // Built once and cached; later calls return the same instance even if the registry is
        // replaced afterwards.
        if (_remotingService == null) {
            if (_namedResourceRegistry == null)
                throw new IllegalStateException("NamedResourceRegistry must be set before remoting service can be instantiated");
            // Uses the same RPC proxy that getRPC returns, so remoting and direct RPC calls share
            // one native channel object.
            _remotingService = new RemotingService(getRPC(), _namedResourceRegistry);
        }
        return _remotingService;
    }

    @Override
    public void destroy() {
        // The native object is destroyed first, and then the stored peer handle is cleared to 0 so
        // this Java object no longer refers to it.
        destroyNative();
        _peer = 0;
    }

    @NonNull
    public native JNIApplicationInfo getApplicationInfo();
    @NonNull
    public native JNILocaleInfo getLocaleInfo();
    @Override
    public native DomainKey getDomainKeyOfDomainWithId(int domainKey);

    /**
     * Converts integer domain ids to DomainKey objects through the native lookup and fails fast on
     * an unknown id.
     */
    private DomainKey[] domainIdsToKeys(int... domainKeys) {
        // The result keeps input order: ids {3, 7} give keys[0] for 3 and keys[1] for 7, and an
        // empty input yields an empty array.
        DomainKey[] keys = new DomainKey[domainKeys.length];
        int index = 0;
        for (int id : domainKeys) {
            DomainKey key = getDomainKeyOfDomainWithId(id);
            // A null key means the id is not registered; the whole conversion fails rather than
            // passing a null key on to the sync proxy.
            if (key == null)
                throw new IllegalArgumentException("no domain with id " + id + " registered");
            keys[index++] = key;
        }
        return keys;
    }

    // JNI native C++ functions
    @NonNull
    private native JNIRPC getJNIRPC();
    @NonNull
    private native JNISync getJNISync();
    @NonNull
    private native JNISearch getJNISearch();
    @NonNull
    private native JNIStorage getJNIStorage();
    
    /**
     * Receives the 16-byte big-endian installation id produced by uuidToByteArray, which the
     * public init overload supplies.
     */
    private static native JNIResourceManager init(int tenantId,
                                          int syncProtocolVersion,
                                          String syncUrl,
                                          String dataPath,
                                          byte[]installationId,
                                          JNIDevice device);
    /**
     * Called last by shutdown, after the remoting service has quit and the pool has been closed.
     */
    private native void shutdownNative();

    /**
     * The asynchronous natives take a listener and attachment; the synchronous ones return their
     * result directly, and some of them declare CoreException.
     */
    private native void loadAllInstancesNative(int type,
                                       String variant,
                                       int format,
                                       ResourcesListener listener,
                                       Object attachment);

    private native HashMap<Ident, Object> loadAllInstancesSynchronouslyNative(int type,
                                                                      String variant);

    private native void loadInstanceNative(int type,
                                     Ident instance,
                                     String variant,
                                     int format,
                                     ResourcesListener listener,
                                     Object attachment);

    private native void loadInstanceStateNative(int type,
                                                Ident instance,
                                                ResourcesListener listener,
                                                Object attachment);
    
    private native ResourceState loadInstanceStateSynchronouslyNative(int type,
                                                                      Ident instance) throws CoreException;

    private native void deleteInstanceNative(int type,
                                      Ident instance,
                                      ResourcesListener listener,
                                      Object attachment);

    private native void deleteInstanceSynchronouslyNative(int type,
                                                          Ident instance)
    throws CoreException;

    private native void deleteBulkInstancesNative(int type,
                                                  Ident[] instances,
                                                  ResourcesListener listener,
                                                  Object attachment);

    private native void deleteBulkInstancesSynchronouslyNative(int type,
                                                               Ident[] instances)
    throws CoreException;

    private native void deleteResourceSynchronouslyNative(int domainKey);

    private native void deleteResourceSynchronouslyNative(int domainKey,
                                                          JNIDomainKey domainStorageHint);

    private native void loadAllInstanceKeysNative(int domainKey,
                                                  ResourcesListener listener, Object attachment);
    private native List<Ident> loadAllInstanceKeysSynchronouslyNative(int domainKey);
    private native void deleteResourcesSynchronouslyNative(int[] domainKeys,
                                                           JNIDomainKey domainStorageHint);
    private native void deleteCompleteDomainSynchronouslyNative(int domainKey);

    private native void loadDomainIndexesNative(int domainKey);

    private native void unloadDomainIndexesNative(int domainKey);

    private native void loadInstanceCancelNative(int type,
                                         Ident instance,
                                         ResourcesListener listener,
                                         Object attachment);

    private native Object loadInstanceSynchronouslyNative(int type,
                                                   Ident instance,
                                                   String variant)
    throws CoreException;


    private native void loadBulkInstancesNative(int type,
                                        Ident[] instances,
                                        String variant,
                                        int format,
                                        ResourcesListener listener,
                                        Object attachment);

    private native HashMap<Ident, Object> loadBulkInstancesSynchronouslyNative(int type,
                                                                               Ident[] instances,
                                                                               String variant)
    throws CoreException;

    /**
     * Returns whether the passed instance was filled; loadSerializable turns false into a null
     * result.
     */
    private native boolean loadSerializableNative(String key,
                                                  SerializableResource resource,
                                                  String variant)
    throws CoreException;

    private native void registerResourceNative(Resource resource)
    throws ConfigurationException;

    private native void attributeSearchNative(final AttributeSearchQuery query,
                                              final AttributeSearchResultListener listener);

    private native void storeInstanceNative(int type,
                                            Ident instance,
                                            Object value,
                                            String variant,
                                            ResourcesListener listener,
                                            final Object attachment);

    private native void storeInstanceSynchronouslyNative(int domainKey,
                                                         Ident identifier,
                                                         Object value,
                                                         String variant)
    throws CoreException;

    private native void storeBulkInstancesNative(int type,
                                                 HashMap<Ident, Object> instances,
                                                 String variant,
                                                 ResourcesListener listener,
                                                 final Object attachment);

    private native void storeBulkInstancesSynchronouslyNative(int domainKey,
                                                          HashMap<Ident, Object> identifiersToValues,
                                                          String variant)
    throws CoreException;

    private native void storeSerializableNative(String key,
                                         SerializableResource resource,
                                         String variant)
    throws CoreException;

    private native void deleteSerializableNative(String key)
    throws CoreException;

    /**
     * Reached only after enableAutoSync's instanceof check, so the config is never null here; the
     * same holds for disableAutoSyncNative.
     */
    private native void enableAutoSyncNative(JNIAutoSyncConfig config);

    private native void disableAutoSyncNative(JNIAutoSyncConfig config);

    private native void registerDomainNative(Domain domain)
    throws ConfigurationException;

    private native void unregisterDomainNative(int domainKey);

    private native void unregisterDomainsNative();

    private native boolean hasDomainNative(int domainKey);

    private native void onApplicationEnteredForegroundNative();

    private native void onApplicationEnteredBackgroundNative();

    private native void addSyncListenerNative(SyncListener listener);

    private native void removeSyncListenerNative(SyncListener listener);

    private native void setSessionIdNative(String sessionId);

    /**
     * Called by destroy, which then zeroes the peer field.
     */
    private native void destroyNative();

    /**
     * ByteBuffer writes big-endian, so the high 64 bits come first: a UUID whose high bits are
     * 0x0102030405060708 gives bytes 01 to 08 at positions 0 to 7, followed by the low 64 bits at
     * positions 8 to 15.
     */
    private static byte[] uuidToByteArray(UUID uuid) {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[16]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    /**
     * Deprecated method retained for legacy compat; delegates to {@link JNIObject#checkMemory()}.
     */
    @Deprecated
    public static int checkMemory(){
        return JNIObject.checkMemory();
    }
}

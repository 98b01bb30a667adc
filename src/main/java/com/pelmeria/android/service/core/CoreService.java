/*
 * Owns the native resource manager and keeps its domain registrations in step with the private
 * (shop), user and analytics domain ids, the user qualifier and the session id. start loads the
 * native library, builds the resource manager from the config and device data, registers
 * resources, runs configureDomains and starts the resource model manager; stop tears this down so
 * start can run again. Each setter that changes a domain or the session turns off the enabled
 * auto-syncs, then reruns configureDomains, which registers only the domains the resource manager
 * lacks. Background and foreground events reach both managers once start has added this service as
 * a lifecycle listener.
 */
package com.pelmeria.android.service.core;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.domain.DomainQualifier;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDevice;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.android.ifxcore.jni.JNILibraryLoader;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelManagerImpl;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaLoader;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.xml.types.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class CoreService implements App.LifecycleListener {
    private static final boolean LOG_DEBUG = false;
    /**
     * Id of the shared domain; configureDomains registers it on its first run and
     * getSyncedDomainKeys always includes it.
     */
    public static final int SHARED_DOMAIN_ID = 0;
    /**
     * Id of the local domain, registered with the local resource ids; it is never returned by
     * getSyncedDomainKeys nor passed to getAutoSyncConfigs.
     */
    public static final int LOCAL_DOMAIN_ID = 4711;
    private static final boolean USE_MOCK_RESOURCE_MANAGER = false;

    private App _app;
    /**
     * Filled by configureResources during start and cleared by stop, so getResource and
     * getResources need a started service.
     */
    private List<Resource> _resources;
    private String _sessionId;
    /**
     * Auto-syncs currently enabled on the resource manager; null means none are enabled, and only
     * then does configureDomains build and enable a new set.
     */
    private List<AutoSyncConfig> _autoSyncConfigs;
    private DomainKey _privateDomainKey = null;
    /**
     * Kept apart from the user key so a qualifier set before setUserDomainId is still used when
     * the key is built.
     */
    private DomainQualifier _userDomainQualifier = null;
    private DomainKey _analyticsDomainKey = null;
    private DomainKey _userDomainKey = null;

    private CoreServiceConfig _config;
    private AttributeMetaLoader _attributeMetaLoader;
    private ResourceManager _rm;
    private ResourceModelManagerImpl _resourceModelManager;


    public CoreService(App app) {
        super();
        _app = app;
    }

    @Override
    public void onApplicationEnteredBackground(Application application) {
        // Both managers exist by the time this runs, because start adds the listener only after
        // creating them.
        _rm.onApplicationEnteredBackground();
        _resourceModelManager.onApplicationEnteredBackground(application);
    }

    @Override
    public void onApplicationEnteredForeground(Application application) {
        _rm.onApplicationEnteredForeground();
        _resourceModelManager.onApplicationEnteredForeground(application);
    }
    
    /**
     *
     * Return an instance of an {@link AttributeMetaMap}
     * containing attribute meta information.
     *
     * @param indexId The index id you wish to load attribute meta for
     * @return A populated {@link AttributeMetaMap}.
     */
    @Nullable
    public AttributeMetaMap getAttributeMetaMap(int indexId) {
        AttributeMetaMap attributeMetaMap = null;

        // -1 means not found; it also stays -1 when the index matches but no private key is set,
        // since domainIdForKey returns -1 for null.
        int domainId = -1;
        int[] shopDomainIndexIds = _config.getShopDomainIndexIds();

        // Only shop index ids resolve, and all of them resolve to the private domain; e.g. with
        // shop ids {3, 5}, index 5 gives the private domain id, while index 7 logs an error and
        // returns null.
        for (int shopDomainIndexId : shopDomainIndexIds) {
            if (shopDomainIndexId == indexId) {
                domainId = domainIdForKey(_privateDomainKey);
                break;
            }
        }
        if (domainId != -1) {
            attributeMetaMap = _attributeMetaLoader.getAttributeMetaMap(domainId);
        } else {
            Log.e("IFXShop", "Attribute meta not found for index id " + indexId);
        }

        return attributeMetaMap;
    }

    public int domainIdForKey(@Nullable DomainKey domainKey) {
        // -1 is the value every caller here treats as no domain; e.g. getPrivateDomainId returns
        // -1 until setPrivateDomainId runs.
        int result = -1;
        if (domainKey != null) {
            result = domainKey.getId();
        }
        return result;
    }

    public int getPrivateDomainId() {
        return domainIdForKey(_privateDomainKey);
    }

    public Resource getResource(int resourceId) {
        // Linear search over the registered resources; returns null when none has this id.
        for (Resource resource : _resources) {
            if (resource.getResourceId() == resourceId) {
                return resource;
            }
        }
        return null;
    }

    
    /**
     * Returns the resource manager.
     * 
     * @return a reference to the {@link ResourceManager}.
     */
    public ResourceManager getResourceManager() {
        return _rm;
    }


    /**
     * Returns the resource model manager.
     *
     * @return a reference to the {@link ResourceModelManager}.
     */
    public ResourceModelManager getResourceModelManager() {
        return _resourceModelManager;
    }

    public List<Resource> getResources() {
        return _resources;
    }


    
    /**
     * Return SyncInfo for the domain identified by the specified domain id.
     */
    public SyncInfo getSyncInfo(int domainId) {
        // The key is built from the id alone with a null qualifier, while the DomainKey overload
        // passes a key through with whatever qualifier it holds.
        GenericDomainKey domainKey = new GenericDomainKey<>(domainId, null);
        return _rm.getSync().getSyncInfoForDomainKey(domainKey);
    }

    /**
     * Return SyncInfo for the specified domain key.
     */
    public SyncInfo getSyncInfo(DomainKey domainKey) {
        return _rm.getSync().getSyncInfoForDomainKey(domainKey);
    }
    
    public SyncInfo getSyncInfo() {
        // Null until a private domain id has been set.
        return _privateDomainKey != null ? getSyncInfo(_privateDomainKey.getId()) : null;
    }

    public DomainKey[] getSyncedDomainKeys() {
        List<DomainKey> result = new ArrayList<>();

        // Shared is always listed; private and analytics are listed when set, and user only when a
        // session id is also set.
        result.add(new GenericDomainKey(SHARED_DOMAIN_ID, null));

        if (_privateDomainKey != null) {
            result.add(_privateDomainKey);
        }

        // Matches configureDomains, which hands the user key to getAutoSyncConfigs only while a
        // session id is set.
        if (_userDomainKey != null && _sessionId != null) {
            result.add(_userDomainKey);
        }

        if (_analyticsDomainKey != null) {
            result.add(_analyticsDomainKey);
        }

        return result.toArray(new DomainKey[result.size()]);
    }

    /**
     * @return The id of the user domain, or -1 if no user domain has been set.
     */
    public int getUserDomainId() {
        return domainIdForKey(_userDomainKey);
    }

    @Nullable
    public DomainQualifier getUserDomainQualifier() {
        return (_userDomainKey != null) ? _userDomainKey.getDomainQualifier() : null;
    }

    @Nullable
    public DomainKey getUserDomainKey() {
        return _userDomainKey;
    }

    public SyncInfo getUserSyncInfo() {
        return _userDomainKey != null ? getSyncInfo(_userDomainKey) : null;
    }

    public boolean hasAnalyticsDomain() {
        // True only after configureDomains has registered it, which needs the private and user
        // keys as well as this one.
        return _analyticsDomainKey != null && _rm.hasDomain(_analyticsDomainKey.getId());
    }

    public boolean hasUserDomain() {
        return _userDomainKey != null && _rm.hasDomain(_userDomainKey.getId());
    }

    public void setAnalyticsDomainId(int domainId) {
        // May be set once: repeating the same id does nothing, while a different id throws
        // IllegalStateException.
        if (_analyticsDomainKey != null && _analyticsDomainKey.getId() != domainId) {
            throw new IllegalStateException("analytics domain must only be configured once.");
        }
        // Unlike the other setters this leaves enabled auto-syncs in place, so the analytics key
        // reaches getAutoSyncConfigs only if it is set before configureDomains first builds them.
        if (_analyticsDomainKey == null) {
            _analyticsDomainKey = new GenericDomainKey<>(domainId, null);
            configureDomains();
        }
    }

    /**
     * Get the domain config associated with the given {@link DomainKey}
     */
    public Domain getDomainConfigForSharedDomainKey(@NonNull DomainKey domainKey) {
        int[] resourceIds = _config.getSharedDomainResourceIds();
        int[] indexIds = _config.getSharedIndexIds();
        return new Domain(domainKey, resourceIds, indexIds);
    }

    public Domain getDomainConfigForPrivateDomainKey(@NonNull DomainKey domainKey) {
        // The shop index ids used here are also the ones getAttributeMetaMap maps to the private
        // domain.
        int[] resourceIds = _config.getShopDomainResourceIds();
        int[] indexIds = _config.getShopDomainIndexIds();
        return new Domain(domainKey, resourceIds, indexIds);
    }

    /**
     * Returns the user domain config for the given domain id and domain qualifier.
     */
    public Domain getDomainConfigForUserDomainId(int domainId, @Nullable DomainQualifier domainQualifier) {
        DomainKey key = new GenericDomainKey<>(domainId, domainQualifier);
        return getDomainConfigForUserDomainKey(key);
    }

    /**
     * Returns the user domain config for the given domainKey
     */
    public Domain getDomainConfigForUserDomainKey(@NonNull DomainKey domainKey) {
        int[] resourceIds = _config.getUserDomainResourceIds();
        // User domains carry no index ids, and configureDomains loads no indexes for them.
        return new Domain(domainKey, resourceIds, null);
    }

    public void setPrivateDomainId(int domainId) {
        // Unchanged ids do nothing; with no key set the current id reads as -1, so passing -1 then
        // is also a no-op.
        if (domainIdForKey(_privateDomainKey) != domainId) {
            disableAutoSyncs();

            // The old domain and its attribute meta are dropped before the new key replaces it,
            // since configureDomains would otherwise see the old id still registered.
            if (_privateDomainKey != null) {
                int oldPrivateDomainId = _privateDomainKey.getId();
                _rm.unregisterDomain(oldPrivateDomainId);
                _attributeMetaLoader.unloadAttributeMeta(oldPrivateDomainId);
            }
            _privateDomainKey = new GenericDomainKey<>(domainId, null);
            configureDomains();
        }
    }

    public void setSessionId(String sessionId) {
        // Runs even for the same id, because the session decides whether the user key is passed to
        // getAutoSyncConfigs.
        disableAutoSyncs();
        _sessionId = sessionId;
        _rm.setSessionId(_sessionId);
        configureDomains();
    }

    public void setUserDomainId(int domainId) {
        // May be set once, like the analytics id; the key takes whatever qualifier is stored at
        // that moment.
        if (_userDomainKey != null && _userDomainKey.getId() != domainId) {
            throw new IllegalStateException("user domain must only be configured once.");
        }
        if (_userDomainKey == null) {
            _userDomainKey = new GenericDomainKey<>(domainId, _userDomainQualifier);
            configureDomains();
        }
    }

    public void setUserDomainQualifier(@Nullable DomainQualifier domainQualifier) {
        // Compares against the current key's qualifier, so before a user key exists any non-null
        // qualifier reruns these steps.
        if (!Objects.equals(getUserDomainQualifier(), domainQualifier)) {
            disableAutoSyncs();

            _userDomainQualifier = domainQualifier;

            if (_userDomainKey != null) {
                int userId = _userDomainKey.getId();
                // The key is rebuilt under the same id and the old registration removed, so
                // configureDomains registers the user domain again with the new qualifier.
                _userDomainKey = new GenericDomainKey<>(userId, _userDomainQualifier);
                if (_rm.hasDomain(userId)) {
                    _rm.unregisterDomain(userId);
                }
            }
            configureDomains();
        }
    }
    
    public void start(CoreServiceConfig config,
                      String baseUrl,
                      String bulkUrl,
                      String syncUrl,
                      String dataPath,
                      UUID installationId) throws ConfigurationException {
        _config = config;
        // A second start without stop throws here; stop clears _rm, which is what allows start
        // again.
        if (_rm != null) {
            throw new IllegalStateException("Resource manager already exists");
        }
        // Loaded first so the JNI-backed device and resource manager calls below can run.
        JNILibraryLoader.loadNativeLibrary(_app.getApplicationContext());

        Device ifxDevice = App.getInstance().getDevice();
        JNIDevice jniDevice = JNIDevice.withValues(ifxDevice.getPlatform().name(),
                ifxDevice.getType().name(),
                ifxDevice.getManufacturer(),
                ifxDevice.getModel(),
                ifxDevice.getOsName(),
                ifxDevice.getOsVersion(),
                ifxDevice.getOsVersionNumber());

        _rm = JNIResourceManager.init(
                config.getTenantId(),
                config.getSyncProtocolVersion(),
                syncUrl,
                dataPath,
                installationId,
                jniDevice,
                _app.getNamedResourceRegistry());


        // Started before configureDomains, which asks it to load attribute meta for the shared
        // domain.
        _attributeMetaLoader = new AttributeMetaLoader(_rm);
        _attributeMetaLoader.start();

        // Resources are registered with the resource manager before any domain that lists them by
        // id.
        configureResources(baseUrl, bulkUrl);
        configureDomains();
        _resourceModelManager = new ResourceModelManagerImpl(_rm);
        _resourceModelManager.start(_app, _app.isInForeground());
        for (Resource resource : getResources()) {
            _resourceModelManager.registerResource(resource);
        }

        // Listen for lifecycle events so that the resource manager and the
        // resource model manager are told when the app enters background or foreground.
        _app.addLifecycleListener(this);
    }

    /**
     * Reverses start and clears the domain keys, session and auto-sync list; _userDomainQualifier
     * is kept, so a later setUserDomainId still uses it.
     */
    public void stop() {
        if (_resourceModelManager != null) {
            _resourceModelManager.stop(_app);
        }
        if (_attributeMetaLoader != null) {
            _attributeMetaLoader.stop();
        }

        _app.removeLifecycleListener(this);

        // Run pending finalizers before the resource manager is shut down.
        System.gc();
        System.runFinalization();

        _rm.shutdown();
        _rm = null;
        _resources = null;
        _sessionId = null;
        _autoSyncConfigs = null;
        _attributeMetaLoader = null;

        _privateDomainKey = null;
        _userDomainKey = null;
        _analyticsDomainKey = null;
    }

    private void configureDomains() {
        // Safe to rerun after each setter, since every domain is registered only when the resource
        // manager lacks its id; a ConfigurationException leaves as a RuntimeException.
        try {
            GenericDomainKey sharedDomainKey = new GenericDomainKey<>(SHARED_DOMAIN_ID, null);
            // Register first, then load indexes and attribute meta, since both later calls find
            // the domain by id.
            if (!_rm.hasDomain(SHARED_DOMAIN_ID)) {
                Domain sharedDomainConfig = getDomainConfigForSharedDomainKey(sharedDomainKey);
                _config.configureSharedDomain(sharedDomainConfig);
                _rm.registerDomain(sharedDomainConfig);
                _rm.loadDomainIndexes(SHARED_DOMAIN_ID);
                loadAttributeMeta(sharedDomainConfig);
            }
            if (!_rm.hasDomain(LOCAL_DOMAIN_ID)) {
                int[] resourceIds = _config.getLocalDomainResourceIds();
                DomainKey localDomainKey = new GenericDomainKey<>(LOCAL_DOMAIN_ID, null);
                Domain localDomain = new Domain(localDomainKey, resourceIds, null);
                _config.configureLocalDomain(localDomain);
                _rm.registerDomain(localDomain);
            }
            // Shop, user and analytics domains and the auto-syncs wait for both the private and
            // user keys; e.g. after only setPrivateDomainId, just shared and local are registered.
            if (_privateDomainKey != null && _userDomainKey != null) {
                if (!rmHasDomain(_privateDomainKey)) {
                    Domain shopDomain = getDomainConfigForPrivateDomainKey(_privateDomainKey);
                    _config.configureShopDomain(shopDomain);
                    _rm.registerDomain(shopDomain);
                    _rm.loadDomainIndexes(_privateDomainKey.getId());
                    loadAttributeMeta(shopDomain);
                }
                if (!rmHasDomain(_userDomainKey)) {
                    Domain userDomain = getDomainConfigForUserDomainKey(_userDomainKey);
                    _config.configureUserDomain(userDomain);
                    _rm.registerDomain(userDomain);
                }
                if (_analyticsDomainKey != null && !_rm.hasDomain(_analyticsDomainKey.getId())) {
                    int[] resourceIds = _config.getAnalyticsDomainResourceIds();
                    Domain analyticsDomain = new Domain(JNIDomainKey.withDomainKey(_analyticsDomainKey), resourceIds, null);
                    _config.configureAnalyticsDomain(analyticsDomain);
                    _rm.registerDomain(analyticsDomain);
                }
                // The key and session setters null this list first through disableAutoSyncs, so
                // each of their changes yields a new set built from the current keys.
                if (_autoSyncConfigs == null) {
                    // Without a session the user domain is left out of auto-sync.
                    DomainKey sessionUserDomain = (_sessionId == null) ? null : _userDomainKey;
                    _autoSyncConfigs = _config.getAutoSyncConfigs(
                            sharedDomainKey,
                            _analyticsDomainKey,
                            _privateDomainKey,
                            sessionUserDomain);
                    for (AutoSyncConfig config : _autoSyncConfigs) {
                        _rm.enableAutoSync(config);
                    }
                }

            }
        } catch (ConfigurationException ce) {
            throw new RuntimeException(ce.getMessage(), ce);
        }
    }

    private void configureResources(String baseUrl, String bulkUrl) throws ConfigurationException {

        // The config fills both registries before getResources builds the resources.
        _config.overrideClasses(Resource.getOverrideClassRegistry());
        _config.registerSubTypes(Resource.getSubTypesRegistry());

        _resources = new ArrayList<>();
        for (Resource resource : _config.getResources(baseUrl, bulkUrl)) {
            _resources.add(resource);
            _rm.registerResource(resource);
        }
    }

    private boolean contains(int[] list, int value) {
        // Linear scan; an empty array gives false.
        for (int i : list) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    private void disableAutoSyncs() {
        if (_autoSyncConfigs != null) {
            for (AutoSyncConfig autoSyncConfig : _autoSyncConfigs) {
                _rm.disableAutoSync(autoSyncConfig);
            }
        }
        // Nulled even when nothing was enabled, which lets the next configureDomains enable a new
        // set.
        _autoSyncConfigs = null;
    }

    private void loadAttributeMeta(Domain domain) {
        // 100000 is the attribute meta resource id
        if (contains(domain.getResourceIds(), 100000)) {
            // Called only for the shared and shop domains, and meta is loaded only when that
            // domain lists the resource id above.
            _attributeMetaLoader.loadAttributeMeta(domain.getKey().getId());
        }
    }

    private boolean rmHasDomain(@NonNull DomainKey domainKey) {
        return _rm.hasDomain(domainKey.getId());
    }
}

/*
 * Stands in for the resource manager with an in-memory model and a simulated sync, answering most
 * operations with no effect or a fixed value. Registered resources are kept by id and grouped by
 * sync domain name. The MockModel built lazily over them answers instance lookups. Non-image loads
 * are served synchronously from the model, even when called through the asynchronous methods.
 * Images and icons come from the model's cache, or are downloaded on a background thread that then
 * fills that cache. Syncing runs a background thread that walks the requested domains and reports
 * timed progress to every registered SyncListener through one shared MockSyncHandle.
 */
package com.pelmeria.android.ifxcore.mock;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.Sync;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.resources.Storage;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.image.Image;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ResourceManager without a backend; the lint suppression covers the Integer-keyed
 * HashMap below, which lint would otherwise flag in favour of a sparse array.
 */
@SuppressLint("UseSparseArrays")
public class MockResourceManager implements ResourceManager {

    /**
     * Registered resources keyed by resource id; a later registration with the same id replaces
     * the earlier one, and the lazily built model is created over this map.
     */
    private HashMap<Integer, Resource> _resources = new HashMap<Integer, Resource>();

    // ---------------------------------------------------------------------------------------------
    private MockModel _model;

    /**
     * Notified in list order by DummySyncThread, on that thread, for every sync event.
     */
    private List<SyncListener> _syncListeners = new ArrayList<SyncListener>();

    /**
     * Holds only the thread from the latest syncDomains call; cancelSync acts on this one.
     */
    private DummySyncThread _syncThread;
    /**
     * Maps a sync domain name to the resources registered under it; a resource registered twice
     * appears twice in its list.
     */
    private HashMap<String, ArrayList<Resource>> _syncDomains = new HashMap<String, ArrayList<Resource>>();

    // ---------------------------------------------------------------------------------------------
	/*
	 * Resource management
	 */

    @Override
    public void addSyncListener(SyncListener listener) {
        // Duplicates are kept, so a listener added twice hears each event twice.
        _syncListeners.add(listener);
    }

    @Override
    public void attributeSearch(AttributeSearchQuery query, AttributeSearchResultListener listener) {
    }

    @Override
    public boolean cancelSync(SyncHandle handle) {
        // Cancels whichever sync thread was started last, whatever handle is passed in, and
        // reports success even when no sync was ever started.
        if(_syncThread != null) _syncThread.cancel();
        return true;
    }

    @Override
    public void deleteBulkInstances(int resourceId, Ident[] keys,
                                    ResourcesListener listener, Object receiver) throws CoreException {
    }

    @Override
    public void deleteBulkInstancesSynchronously(int resourceId, Ident[] keys)
            throws CoreException {
    }

    @Override
    public void deleteCompleteDomainSynchronously(int resourceId) {
    }

    @Override
    public void deleteInstance(int resourceId, Ident key, ResourcesListener listener, Object receiver) throws CoreException {
    }

    @Override
    public void deleteInstanceSynchronously(int resourceId, Ident key) throws CoreException {
    }

    @Override
    public void deleteResourceSynchronously(int resourceId) {
    }

    @Override
    public void deleteResourceSynchronously(int resourceId, DomainKey domainKey) {
    }

    @Override
    public void deleteResourcesSynchronously(int[] resourceIds, DomainKey domainKey) {
    }

    @Override
    public void deleteSerializable(String key) throws CoreException {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void disableAutoSync(AutoSyncConfig config) {
    }

    @Override
    public void enableAutoSync(AutoSyncConfig config) {
    }

    @Override
    public DomainKey getDomainKeyOfDomainWithId(int domainId) {
        return null;
    }

    @NonNull
    @Override
    public RPC getRPC() {
        return null;
    }

    @NonNull
    @Override
    public RemotingService getRemotingService() {
        return null;
    }

    @NonNull
    @Override
    public Storage getStorage() {
        return null;
    }

    @NonNull
    @Override
    public Sync getSync() {
        return null;
    }

    @Override
    public boolean hasDomain(int domainId) {
        return false;
    }

    @Override
    public long lastSuccessfulSyncTime(int domainId) {
        // Same fixed value for every domainId.
        return 1234567;
    }

    public Date lastSuccessfulSyncTime(String id, int domainId) {
        // Reports the current time as the last sync, for any id and domain.
        return new Date();
    }

    @Override
    public SyncInfo lastSuccessfulSyncInfo(int domainId) {
        // Only the protocol version comes from the app's core service configuration; the times are
        // fixed and the data state is always OK.
        int protocol = App.getInstance().getCoreServiceConfig().getSyncProtocolVersion();
        return new SyncInfo(1234567, 1234567, SyncDataState.OK.ordinal(), protocol);
    }

    @Override
    public void loadAllInstanceKeys(int resourceId, ResourcesListener listener, Object receiver) {
    }

    @Override
    public List<Ident> loadAllInstanceKeysSynchronously(int resourceId) throws CoreException {
        return null;
    }

    @Override
    public void loadAllInstances(int resourceId, String callee, int preloadCount, ResourcesListener listener, Object receiver) {
    }

    @Override
    public HashMap<Ident, Object> loadAllInstancesSynchronously(int resourceId, String callee) throws CoreException {
        // Always an empty map, whatever resourceId is given.
        return new HashMap<Ident, Object>();
    }

    @Override
    public void loadBulkInstances(int resourceId, Ident[] keys, String callee, int preloadCount,
                                  ResourcesListener listener, Object receiver) {
        try {
            // The bulk result goes to the listener on the calling thread with an empty list and an
            // empty error map, and keys that found nothing are simply absent from the map. If
            // loading throws, the trace is printed and the listener hears nothing.
            listener.resourceLoadedBulk(resourceId, loadBulkInstancesSynchronously(resourceId, keys, callee), new ArrayList<Ident>(), new HashMap<Ident, CoreError>(), receiver);
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<Ident, Object> loadBulkInstancesSynchronously(int resourceId, Ident[] keys, String callee)
            throws CoreException {
        HashMap<Ident, Object> hash = new HashMap<Ident, Object>();
        // Looks each key up one by one and leaves out null results, so for IMAGE or ICON ids the
        // map is always empty because the synchronous path never returns images.
        for(Ident key:keys) {
            Object data = loadInstanceSynchronously(resourceId, key, callee);
            if(data != null) hash.put(key, data);
        }
        return hash;
    }

    @Override
    public void loadDomainIndexes(int domainId) {
    }

    @Override
    public void loadInstance(int resourceId, Ident key, ResourcesListener listener, Object receiver) {
        Object result;
        MockModel model = getModel();
        // Images and icons take the cached or asynchronous path; every other resource id is looked
        // up synchronously and the listener is called before this method returns.
        switch (resourceId) {
            case ResourceId.IMAGE:
            case ResourceId.ICON:
                Log.i("IFXShop", "loadInstance(): loading image, key=" + key);
                result = model.getImage(key);
                // A cached image is reported at once; otherwise a LoadImageThread downloads it and
                // calls the listener itself from its own thread.
                if(result != null) break;
                LoadImageThread loadImageThread = new LoadImageThread(key, listener, receiver, resourceId);
                loadImageThread.start();
                return; // result handled by thread
            default:
                // Any exception, not only CoreException, is printed and treated as not found.
                try {
                    result = loadInstanceSynchronously(resourceId, key);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                break;
        }
        // A null from the model and a swallowed exception end the same way: resourceLoadFailed
        // with a "not found" CoreError.
        if(result != null) listener.resourceLoaded(resourceId, key, result, false, receiver);
        else listener.resourceLoadFailed(resourceId, key, new CoreError("IFXStorageError", 100000, "not found", null), receiver);
    }

    @Override
    public void loadInstance(int resourceId, Ident key, String callee, int preloadCount, ResourcesListener listener, Object receiver) {
        // callee and preloadCount are ignored.
        loadInstance(resourceId, key, listener, receiver);
    }

    @Override
    public void loadInstanceCancel(int resourceId, Ident key, ResourcesListener listener, Object receiver) {
    }

    @Override
    public void loadInstanceState(int resourceId, Ident key, ResourcesListener listener, Object receiver) {
        // Delivers the full instance through resourceLoaded rather than a separate state result.
        loadInstance(resourceId, key, listener, receiver);
    }

    @Override
    public ResourceState loadInstanceStateSynchronously(int resourceId, Ident key) throws CoreException {
        // Availability is only whether the model holds an instance for this key; the second
        // ResourceState argument is always 0.
        ResourceAvailability availability = (getModel().getResourceInstance(resourceId, key) == null)? ResourceAvailability.NOT_AVAILABLE: ResourceAvailability.AVAILABLE;
        return new ResourceState(availability.ordinal(), 0);
    }

    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident key)
            throws CoreException {
        Object instance;
        MockModel model = getModel();
        int id = (key instanceof Ident32)?((Ident32)key).getId32() : 0;
        switch (resourceId) {
            case ResourceId.IMAGE:    // images are only loaded asynchronously
            case ResourceId.ICON:
                instance = null;
                break;
            default:
                // Every other id goes to the model, so null means the model has no instance for
                // the key.
                instance = model.getResourceInstance(resourceId, key);
                break;
        }
        return instance;
    }

    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident key, String callee) throws CoreException {
        // callee is ignored.
        return loadInstanceSynchronously(resourceId, key);
    }

    @Override
    public Object loadSerializable(String key, Class<? extends SerializableResource> classType) throws CoreException {
        return null;
    }

    @Override
    public Object loadSerializable(String key, Class<? extends SerializableResource> classType, String callee) throws CoreException {
        return null;
    }

    @Override
    public void onApplicationEnteredBackground() {
    }

    @Override
    public void onApplicationEnteredForeground() {
    }

    @Override
    public void registerDomain(Domain domain) throws ConfigurationException {
    }

    @Override
    public void registerResource(Resource resource) throws ConfigurationException {
        // Resources registered through the interface all land in the shared "NO_SYNC_DOMAIN"
        // group.
        registerResource(resource, "NO_SYNC_DOMAIN");
    }

    public void registerResource(Resource resource, String syncDomain) {
        // Replaces any resource already stored under this id, but the domain list below still
        // gains another entry.
        _resources.put(resource.getResourceId(), resource);
        ArrayList<Resource> domain = _syncDomains.get(syncDomain);
        // Creates the group when its first resource arrives.
        if(domain == null) {
            domain = new ArrayList<Resource>();
            _syncDomains.put(syncDomain, domain);
        }
        domain.add(resource);
    }

    @Override
    public void removeSyncListener(SyncListener listener) {
        _syncListeners.remove(listener);
    }

    @Override
    public void setSessionId(String sessionId) {
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> instances,
                                   ResourcesListener listener, Object receiver) throws CoreException {
    }

    @Override
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> instances,
                                   String callee, ResourcesListener listener, Object receiver) throws CoreException {
    }

    @Override
    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> instances)
            throws CoreException {
    }

    @Override
    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> instances,
                                                String callee) throws CoreException {
    }

    @Override
    public void storeInstance(int resourceId, Ident key, Object instance, ResourcesListener listener, Object receiver) throws CoreException {
    }

    @Override
    public void storeInstance(int resourceId, Ident key, Object instance, String callee,
                              ResourcesListener listener, Object receiver) throws CoreException {
    }

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident key, Object instance) throws CoreException {
    }

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident key, Object instance, String callee)
            throws CoreException {
    }

    @Override
    public void storeSerializable(String key, SerializableResource sresource) throws CoreException {
    }

    @Override
    public void storeSerializable(String key, SerializableResource sresource, String callee) throws CoreException {
    }

    @Override
    public SyncHandle syncDomains(int[] domainIds) {
        // One handle serves both the caller and the thread, so the progress the thread sets is
        // what getDownProgress returns to the caller.
        MockSyncHandle handle = new MockSyncHandle(domainIds);
        // Replaces the reference to any earlier sync thread without stopping it, so cancelSync
        // only reaches this newest one.
        _syncThread = new DummySyncThread(MockDomainKey.idsToKeys(domainIds), handle);
        _syncThread.start();
        return handle;
    }

    @Override
    public SyncHandle syncDomainsSimulation(int[] domainIds) {
        return null;
    }

    @Override
    public void unloadDomainIndexes(int domainId) {
    }

    @Override
    public void unregisterDomain(int domainId) {
    }

    @Override
    public void unregisterDomains() {
    }

    /**
     * Simulates a sync of the given domains: for each domain it sends a domain start, thirty
     * progress updates and a domain finish to every listener, between one sync start and one sync
     * finish.
     */
    private class DummySyncThread extends Thread
    {
        private DomainKey[] _domainKeys;
        private MockSyncHandle _syncHandle;
        /**
         * Set by cancel from another thread and checked before each progress step.
         */
        private boolean _cancelled;

        public DummySyncThread(DomainKey[] domainKeys, MockSyncHandle syncHandle) {
            _syncHandle = syncHandle;
            _domainKeys = domainKeys;
        }

        @Override
        public void run() {
            Log.i("IFXShop", "DummySyncThread.run()");
            for(SyncListener listener:_syncListeners)
                listener.syncStarted(_syncHandle);
            int domainsCount = _domainKeys.length;
            float progressStep = 0;
            float progress = 0;
            for(DomainKey domainKey:_domainKeys) {
                for(SyncListener listener:_syncListeners)
                    listener.syncDomainStarted(_syncHandle, domainKey);
                // Progress is split evenly over thirty steps per domain. With two domains
                // totalSteps is 60, each step adds 1/60, and stepDelay is 1000 / 60 = 16 ms by
                // integer division; above 1000 steps the delay drops to 0. An empty domain array
                // skips this loop and goes straight to finished.
                int totalSteps = 30 * domainsCount;
                int stepsPerDomain = 30;
                progressStep = 1.0f/(float)totalSteps;
                // the whole simulated sync takes about one second
                long stepDelay = 1000 / totalSteps;
                for(int n = 0; n < stepsPerDomain; n++) {
                    // Cancelling only ends the current domain's steps; later domains still get
                    // their start and finish events with no progress updates, and syncFinished
                    // still follows.
                    if(_cancelled) break;
                    // Progress is reported before it is increased, so the first update reads 0
                    // and, with two domains, the last reads 59/60.
                    _syncHandle.setProgress(progress);
                    for(SyncListener listener:_syncListeners)
                        listener.syncDownProgressed(_syncHandle);
                    progress += progressStep;
                    // An interrupt is swallowed and the loop carries on with the next step.
                    try {
                        sleep(stepDelay);
                    } catch (InterruptedException e) {
                    }
                }
                for(SyncListener listener:_syncListeners)
                    listener.syncDomainFinished(_syncHandle, domainKey);
            }
            // Jumps to 1 so listeners always see completion in syncFinished, even after a cancel.
            _syncHandle.setProgress(1f);
            for(SyncListener listener:_syncListeners)
                listener.syncFinished(_syncHandle);
        }

        public void cancel() {
            _cancelled = true;
        }
    }

    /**
     * Downloads one image from the URL the model gives for the key, decodes it into an Image,
     * caches it in the model and reports it to the listener.
     */
    private class LoadImageThread extends Thread {

        private int _resourceId;
        private Ident _ident;
        /**
         * Holds the ResourcesListener; _finalReceiver holds the receiver object handed back with
         * the callback.
         */
        private ResourcesListener _receiver;
        private Object _finalReceiver;

        public LoadImageThread(Ident key, ResourcesListener listener, Object receiver, int resourceId) {
            _ident = key;
            _receiver = listener;
            _finalReceiver = receiver;
            _resourceId = resourceId;
        }

        @Override
        public void run() {
            Log.i("IFXShop", "LoadImageThread.run()");
            URL aURL;
            try {
                String imageUrl = getModel().getImageUrl(_ident);
                aURL = new URL(imageUrl);
                // Blocks this thread on the network read, using the stream of the URL's default
                // connection.
                Bitmap bm = BitmapFactory.decodeStream(aURL.openConnection().getInputStream());
                Image image = new Image();
                image.setBitmap(bm);
                // Caching here lets the next loadInstance for this key return at once without
                // starting another thread.
                getModel().setImage(_ident, image);
                // Called on this background thread, not on the thread that requested the load.
                _receiver.resourceLoaded(_resourceId, _ident, image, false, _finalReceiver);
            } catch (IOException e) {
                // On a bad URL or a failed read the error is only logged; neither resourceLoaded
                // nor resourceLoadFailed is called.
                Log.e("IFXShop", e.getMessage(), e);
            }
        }
    };

    /**
     * Created once, on the first call, over the _resources map; later calls reuse it.
     */
    private MockModel getModel() {
        if(_model == null)
            _model = new MockModel(_resources);
        return _model;
    }

}

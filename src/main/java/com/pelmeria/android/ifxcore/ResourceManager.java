package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.remoting.RPC;
import com.pelmeria.android.ifxcore.remoting.RemotingService;
import com.pelmeria.android.ifxcore.resources.Storage;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;

import java.util.HashMap;
import java.util.List;

/**
 * Central contract for registering domains and resources and for loading, storing and deleting
 * resource instances, either asynchronously through ResourcesListener callbacks or synchronously
 * with CoreException on failure. A domain must be registered before any of its instances are
 * handled, so registerDomain comes first and registerResource after it.
 */
public interface ResourceManager {

    //region Domain Registration

    /**
     Register domain to resource manager.

     <p>Domain registration must happen before any of its resource instances can
     be handled by resource manager.</p>

     @param domain
     Domain to be registered
     */

    void registerDomain(@NonNull Domain domain) throws ConfigurationException;

    /**
     Unregister domain.

     @param domainId
     Identifier of domain to be unregistered
     */

    void unregisterDomain(int domainId);

    /**
     Unregister all domains.
     */

    void unregisterDomains();

    /**
     * Convert domain ID to domain key
     * @param domainId - ID of the domain for which the key is requested
     * @return domain key of the domain with the specified ID
     */
    DomainKey getDomainKeyOfDomainWithId(int domainId);

    /**
     * Checks if the domain with given id is registered.
     * @param domainId  The domain id to be checked.
     * @return          True if the domain is registered.
     */
    boolean hasDomain(int domainId);

    //endregion

    //region Resource Registration

    /**
     Register resource to resource manager.

     @param resource Resource to be registered
     */

    void registerResource(@NonNull Resource resource) throws ConfigurationException;

    //endregion

   //region Resource Handling

    /**
     Get resource state asynchronously.

     Results are returned to resource listeners as follows:

     <ul>

     <li>@see ResourcesListener#resourceLoadedState(int, Ident, ResourceState, Object)
     when the resource state query succeeds.</li>

     <li>@see ResourcesListener#resourceLoadStateFailed(int, Ident, CoreError, Object)
     when the operation fails.</li>

     </ul>

     @param domainId Domain identifier
     @param ident    instance identifier
     @param listener Resource listener
     @param userData optional user data returned in listener calls
     */

    void loadInstanceState(int domainId, @NonNull Ident ident,
                           @NonNull ResourcesListener listener, @Nullable Object userData);

    /**
     * Get resource state synchronously.
     * @param domainId Domain identifier
     * @param ident instance identifier
     * @return Resource state as a ResourceState object.
     * @throws CoreException Core error.
     */
    @Nullable
    ResourceState loadInstanceStateSynchronously(int domainId, @NonNull Ident ident) throws CoreException;

    /**
     Loads resource instance asynchronously.

     Results are returned to resource listeners as follows:

     <ul>

     <li>@see ResourcesListener#resourceLoaded(int, Ident, Object, boolean, Object)
     if resource instance is found or</li>

     <li>@see ResourcesListener#resourceLoadFailed(int, Ident, CoreError, Object)
     when error occurs during the load process.</li>

     </ul>

     @param domainId Domain identifier
     @param ident    instance identifier
     @param listener Resource listener
     @param userData optional user data returned in listener calls
     */

    void loadInstance(int domainId, @NonNull Ident ident,
                      @NonNull ResourcesListener listener, @Nullable Object userData);

    /**
     Loads resource instance asynchronously.

     Results are returned to resource listeners as follows:

     <ul>

     <li>@see ResourcesListener#resourceLoaded(int, Ident, Object, boolean, Object)
     if resource instance is found or</li>

     <li>@see ResourcesListener#resourceLoadFailed(int, Ident, CoreError, Object)
     when error occurs during the load process.</li>

     </ul>

     @param domainId     Domain identifier
     @param ident        instance identifier
     @param storeName    The name of a storage to load the object from,
     or <code>null</code> to use the device default.
     @param priority     Load priority
     @param listener     Resource listener
     @param userData     optional user data returned in listener calls
     */

    void loadInstance(int domainId, @NonNull Ident ident, @Nullable String storeName, int priority,
                      @NonNull ResourcesListener listener, @Nullable Object userData);
    
    /**
     Synchronously loads resource instance.

     @param domainId Domain identifier
     @param ident    instance identifier

     @return Loaded resource instance or null.
     */
    
    @Nullable Object loadInstanceSynchronously(int domainId, @NonNull Ident ident) throws CoreException;

    /**
     Synchronously loads resource instance.

     @param domainId     Domain identifier
     @param ident        instance identifier
     @param storeName    The name of a storage to load the object from,
     or <code>null</code> to use the device default.

     @return Loaded resource instance or null.
     */
    @Nullable Object loadInstanceSynchronously(int domainId, @NonNull Ident ident, @Nullable String storeName) throws CoreException;

    /**
     Cancels loading of a resource instance.

     Results are returned to resource listeners through
     @see ResourcesListener#resourceLoadCancelled(int, Ident, Object) or
     @see ResourcesListener#resourceLoadCancelFailed(int, Ident, CoreError, Object).

     @param domainId Domain identifier
     @param ident    instance identifier
     @param listener Resource listener
     @param userData optional user data returned in listener calls
     */

    void loadInstanceCancel(int domainId, @NonNull Ident ident,
                            @NonNull ResourcesListener listener, @Nullable Object userData);

    /**
     Load bulk resource instances from storage asynchronously.

     Results are returned to resource listeners through
     @see ResourcesListener#resourceLoadedBulk(int, HashMap, List, HashMap, Object).

     @param domainId         Domain identifier
     @param instances        An array of instance identifiers to be loaded
     @param storeName        The name of a storage to load the objects from,
     or <code>null</code> to use the device default.
     @param priority         Load priority
     @param resourceListener Resource listener to receive result notification calls
     @param userData         optional user data returned in listener calls
     */

    void loadBulkInstances(int domainId, @NonNull Ident[] instances, @Nullable String storeName, int priority, @NonNull ResourcesListener resourceListener, @Nullable Object userData);

    /**
     Synchronously load bulk resource instances from storage.

     @param domainId Domain identifier
     @param instances An array of instance identifiers to be loaded
     @param storeName    The name of a storage to load the objects from,
     or <code>null</code> to use the device default.

     @return Loaded Resource identifiers as keys, corresponding instances as values
     */

    @Nullable HashMap<Ident, Object> loadBulkInstancesSynchronously(int domainId, @NonNull Ident[] instances, @Nullable String storeName) throws CoreException;

    /**
     Load all resource identifiers from storage asynchronously.

     Results are returned to resource listeners as follows:

     <ul>

     <li>@see ResourcesListener#resourceLoadedAllKeys(int, List, Object) when
     load succeeds, and</li>

     <li>@see ResourcesListener#resourceLoadAllKeysFailed(int, CoreError, Object) if
     load fails.</li>

     </ul>

     @param domainId Domain identifier
     @param resourceListener Resource listener to receive result notification calls
     @param userData optional user data returned in listener calls
     */

    void loadAllInstanceKeys(int domainId, @NonNull ResourcesListener resourceListener, @Nullable Object userData);

    /**
     Synchronously load all resource identifiers from storage.

     @param domainId Domain identifier

     @return All resources identifiers of the domain
     */

    @Nullable List<Ident> loadAllInstanceKeysSynchronously(int domainId) throws CoreException;

    /**
     Load all resource instances from storage asynchronously.

     Results are returned to resource listeners as follows:

     <ul>

     <li>@see ResourcesListener#resourceLoadedAll(int, HashMap, Object) 
     if load succeeds, and</li>

     <li>@see ResourcesListener#resourceLoadAllFailed(int, CoreError, Object) if the 
     load fails.</li>

     </ul>

     @param domainId  Domain identifier
     @param storeName The name of a storage to load the objects from, or null to use
     the device default.
     @param priority  Load priority

     @param resourceListener Resource listener to receive result notification calls
     @param userData optional user data returned in listener calls
     */

    void loadAllInstances(int domainId, @Nullable String storeName, int priority, @NonNull ResourcesListener resourceListener, @Nullable Object userData);

    /**
     Synchronously load all resource instances from storage.

     @param domainId Domain identifier
     @param storeName The name of a storage to load the objects from, or null to use
     the device default.
     @return All resources from the domain
     */

    @Nullable HashMap<Ident, Object> loadAllInstancesSynchronously(int domainId, @Nullable String storeName) throws CoreException;

    /**
     Store resource instance asynchronously.

     @param domainId Domain identifier
     @param ident    instance identifier
     @param object   instance to be stored
     @param listener Resource listener
     @param userData optional user data returned in resource callbacks
     */

    void storeInstance(int domainId, @NonNull Ident ident, @NonNull Object object, @NonNull ResourcesListener listener, @Nullable Object userData) throws CoreException;

    /**
     Store resource instance asynchronously.

     @param domainId Domain identifier
     @param ident    instance identifier
     @param object   instance to be stored
     @param storeName    The name of a storage to store the object into,
     or <code>null</code> to use the device default.
     @param listener Resource listener
     @param userData optional user data returned in resource callbacks
     */

    void storeInstance(int domainId, @NonNull Ident ident, @NonNull Object object, @Nullable String storeName, @NonNull ResourcesListener listener, @Nullable Object userData) throws CoreException;


    /**
     Store resource instance synchronously.
     @param domainId Domain identifier
     @param ident    instance identifier
     @param object   instance to be stored
     */

    void storeInstanceSynchronously(int domainId, @NonNull Ident ident, @NonNull Object object) throws CoreException;

    /**
     Store resource instance synchronously.

     @param domainId Domain identifier
     @param ident    instance identifier
     @param object   instance to be stored
     @param storeName    The name of a storage to store the object into,
     or <code>null</code> to use the device default.
     */

    void storeInstanceSynchronously(int domainId, @NonNull Ident ident, @NonNull Object object, @Nullable String storeName) throws CoreException;

    /**
     Store resource instances asynchronously.

     Errors are reported to the receiver through
     @see ResourcesListener#resourceStoreBulkFailed(int, List, CoreError, Object)
     notification.

     @param domainId  Domain identifier
     @param instances A map referenced by instance identifiers.
     @param resourceListener Resource listener to receive result notification calls
     @param userData optional user data returned in resource callbacks
     */

    void storeBulkInstances(int domainId, @NonNull HashMap<Ident, Object> instances, @NonNull ResourcesListener resourceListener, @Nullable Object userData) throws CoreException;

    /**
     Store resource instances asynchronously.

     Errors are reported to the receiver through
     @see ResourcesListener#resourceStoreBulkFailed(int, List, CoreError, Object)
     notification.

     @param domainId  Domain identifier
     @param instances A map referenced by instance identifiers.
     @param storeName    The name of a storage to store the object into,
     or <code>null</code> to use the device default.
     @param resourceListener Resource listener to receive result notification calls
     @param userData optional user data returned in resource callbacks
     */

    void storeBulkInstances(int domainId, @NonNull HashMap<Ident, Object> instances, @Nullable String storeName, @NonNull ResourcesListener resourceListener, @Nullable Object userData) throws CoreException;


    /**
     Store resource instances synchronously.
     @param domainId  Domain identifier
     @param instances A map referenced by instance identifiers.
     */

    void storeBulkInstancesSynchronously(int domainId, @NonNull HashMap<Ident, Object> instances) throws CoreException;

    /**
     Store resource instances synchronously.

     @param domainId  Domain identifier
     @param instances A map referenced by instance identifiers.
     @param storeName    The name of a storage to store the object into,
     or <code>null</code> to use the device default.
     */
    
    void storeBulkInstancesSynchronously(int domainId, @NonNull HashMap<Ident, Object> instances, @Nullable String storeName) throws CoreException;

    /**
     Delete resource instance asynchronously.

     @param domainId Domain identifier
     @param ident    instance identifier
     @param listener Resource listener
     @param userData optional user data returned in resource callbacks
     */

    void deleteInstance(int domainId, @NonNull Ident ident, @NonNull ResourcesListener listener, @Nullable Object userData) throws CoreException;

    /**
     Delete resource instance synchronously.

     @param domainId Domain identifier
     @param ident    instance identifier
     */
    
    void deleteInstanceSynchronously(int domainId, @NonNull Ident ident) throws CoreException;

    /**
     Delete all resources of given domain immediately from storage.
     @param domainId Domain identifier
     */
     void deleteResourceSynchronously(int domainId);
     /**
      * Overload that also takes the DomainKey of the domain. getDomainKeyOfDomainWithId converts
      * an integer domain ID into that key.
      */
     void deleteResourceSynchronously(int domainId, DomainKey key);
     /**
      * Bulk form of the keyed delete. It takes every domain ID in the array together with one
      * shared DomainKey.
      */
     void deleteResourcesSynchronously(int[] domains, DomainKey key);

    /**
     Delete given resource instances asynchronously.

     Results are reported to the receiver through resource listener notifications.

     @param domainId Domain identifier
     @param ids      An array of instance identifiers to be deleted
     @param listener ResourcesListener to receive result notifications
     @param userData optional user data returned in resource callbacks
     */

    void deleteBulkInstances(int domainId, @NonNull Ident[] ids, @NonNull ResourcesListener listener, @Nullable Object userData) throws CoreException;

    /**
     Delete given resource instances immediately from storage.

     @param domainId Domain identifier
     @param ids      An array of instance identifiers to be deleted
     */
    
    void deleteBulkInstancesSynchronously(int domainId, @NonNull Ident[] ids) throws CoreException;

    /**
     Delete all resources of given domain immediately from storage.
     @param domainId Domain identifier
     */
    
    void deleteCompleteDomainSynchronously(int domainId);

    /**
     Load domain indexes from storage (if available).

     @param domainId Domain identifier
     */

    void loadDomainIndexes(int domainId);

    /**
     Unload domain indexes (if available).

     @param domainId Domain identifier
     */

    void unloadDomainIndexes(int domainId);

    /**
     * Performs attribute (aka prefix) based resource instance identifier search.
     *
     * @param searchQuery      Attribute search parameters.
     * @param resultListener   An object implementing search result handling.
     */

    void attributeSearch(@NonNull AttributeSearchQuery searchQuery, @NonNull AttributeSearchResultListener resultListener);

    /**
     * Serializes and stores given resource into application database.
     * Can be used to store application state resources like settings.
     *
     * @param resourceId    Resource identifier that can be used for loading
     *                      it back from store.
     *
     * @param resource      Resource to be stored.
     *
     * @throws CoreException on failure.
     */

    void storeSerializable(@NonNull String resourceId, @NonNull SerializableResource resource) throws CoreException;

    /**
     * Serializes and stores given resource into application database.
     * Can be used to store application state resources like settings.
     *
     * @param resourceId    Resource identifier that can be used for loading
     *                      it back from store.
     *
     * @param resource      Resource to be stored.
     *
     * @param storeName     The name of a storage to store the object into,
     *                      or <code>null</code> to use the device default.
     *
     * @throws CoreException on failure.
     */

    void storeSerializable(@NonNull String resourceId, @NonNull SerializableResource resource, @Nullable String storeName) throws CoreException;

    /**
     * Loads resource from application store and deserializes it.
     *
     * @param resourceId    Resource identifier that given type was added as.
     *                      
     * @param resourceType  Resource type to be converted and returned.
     *
     * @return                Resource acquired from store.
     *
     * @throws CoreException on failure.
     */

    @Nullable Object loadSerializable(@NonNull String resourceId, @NonNull Class<? extends SerializableResource> resourceType) throws CoreException;

    /**
     * Loads resource from application store and deserializes it.
     *
     * @param resourceId    Resource identifier that given type was added as.
     *
     * @param resourceType  Resource type to be converted and returned.
     *
     * @param storeName     The name of a storage to load the object from,
     *                      or <code>null</code> to use the device default.
     *
     * @return                Resource acquired from store.
     *
     * @throws CoreException on failure.
     */

    @Nullable Object loadSerializable(@NonNull String resourceId, @NonNull Class<? extends SerializableResource> resourceType, @Nullable String storeName) throws CoreException;

    /**
     * Deletes serialized resource from the application store.
     *
     * @param resourceId    Resource identifier that given value was added as.
     * @throws CoreException on failure.
     */

    void deleteSerializable(@NonNull String resourceId) throws CoreException;

    //endregion

    //region Synchronization
    
    /**
     Get the last successful synchronization info of the given domain.

     @param domainId Identifier of the domain.

     @return Object with information on the last successful synchronization.
     */

    @Deprecated
    @Nullable SyncInfo lastSuccessfulSyncInfo(int domainId);

    /**
     Get the timestamp of last successful synchronization time of the given domain.

     @param domainId Identifier of the domain.

     @return Time stamp of the last successful synchronization.
     */

    @Deprecated
    long lastSuccessfulSyncTime(int domainId);

    /**
     
     Cancels synchronization associated with given handle.
     
     @param syncHandle Sync handle identifying the synchronization process to cancel.
     
     @return true after successful call.
     */
    
    @Deprecated
    boolean cancelSync(@NonNull SyncHandle syncHandle);
    
    /**
     Pass AutoSyncConfig to resource manager for autosync setup.
     
     @param autoSyncConfig AutoSyncConfig to be set as global for the App session.
     */
    
    void enableAutoSync(@NonNull AutoSyncConfig autoSyncConfig);
    
    /**
     * Lifecycle hook for when the application moves to the background. It is paired with
     * onApplicationEnteredForeground and belongs with the auto sync setup from enableAutoSync.
     */
    void onApplicationEnteredBackground();
    
    /**
     * Counterpart of onApplicationEnteredBackground. Calls should alternate with it so the manager
     * sees a consistent foreground or background state.
     */
    void onApplicationEnteredForeground();
    
    /**
     Disable background synchronizing if active.
     
     @param autoSyncConfig AutoSyncConfig to be disabled.
     */
    void disableAutoSync(@NonNull AutoSyncConfig autoSyncConfig);
    
    //endregion
    
   //region Ending Processing
    
    /**
     Unregister all resources and release resource management.
     */
    
    void destroy();
    
    /**
     Shut down resource management.
     */
    
    void shutdown();
    
    //endregion
    
  //region User Logon and Logoff
    
    /**
     Sets device session identifier.

     @param sessionId Session Identifier that the domain handlers
     will have access to.
     */
    
    void setSessionId(String sessionId);
    
//endregion
    
    //region Getters
    
    /**
     Access storage object used for information retrieval.

     @return The storage object that is used by resource manager to store resources.
     */

    @NonNull Storage getStorage();
    
    /**
     * Accessor for the Sync interface, which takes DomainKey arguments. The deprecated sync
     * methods on this interface take integer domain IDs or sync handles instead.
     */
    @NonNull Sync getSync();
    
    /**
     * Accessor for the RPC object held by the resource manager. The NonNull annotation means
     * callers need no null check.
     */
    @NonNull RPC getRPC();
    
    /**
     * Accessor for the RemotingService held by the resource manager. The NonNull annotation means
     * callers need no null check.
     */
    @NonNull RemotingService getRemotingService();

    //endregion

    //region Deprecated
    
    @Deprecated
    @Nullable SyncHandle syncDomains(@NonNull int[] domains);
    
    /**
     * Deprecated form that takes integer domain IDs. The Sync interface offers
     * syncDomainsSimulation with DomainKey arguments.
     */
    @Deprecated
    @Nullable SyncHandle syncDomainsSimulation(@NonNull int[] domains);

    /**
     * Sync listeners listen to synchronization event notifications.
     *
     * @param delegate sync listener to add.
     */
    @Deprecated
    void addSyncListener(SyncListener delegate);

    /**
     * Deprecated counterpart of addSyncListener. Pass the same delegate instance that was added.
     */
    @Deprecated
    void removeSyncListener(SyncListener delegate);
    //endregion
}

package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
 * Sync operations addressed by DomainKey. Listeners added here should be removed with
 * removeSyncListener after use.
 */
public interface Sync {

    /** True if data of the domain must be transmitted to server.
     @param domainKeys   Keys of resource domains to be checked
     **/
    boolean domainsNeedUpSync(DomainKey... domainKeys);


    /** Get sync info for domain identified by <code>domainKey</code>.
     Returns synchronization statistics for given domain if found among registered
     domains.

     * @param domainKey Key of resource domain to get sync info from.
     @return SyncInfo for input domain key.
     * **/
    @Nullable SyncInfo getSyncInfoForDomainKey(@NonNull DomainKey domainKey);


    /** Add SyncListener that will listen to synchronization event notifications.
     Sync listeners should be removed after use with
     {@link #removeSyncListener(SyncListener)}.
     **/
    void addSyncListener(SyncListener listener);


    /**
     Removes SyncListener from list of listeners.
     **/
    void removeSyncListener(SyncListener listener);

    /** Perform synchronization of all provided domains.

     @param domainKeys Array of domain keys to be synchronized.

     @return  @see Handle of synchronization process.
     **/
    @Nullable SyncHandle syncDomains(DomainKey... domainKeys);

    /** Perform synchronization of all provided domains.

     @param domains Array of domains to be synchronized.

     @return  @see Handle of synchronization process.
     **/
    @Nullable SyncHandle syncDomains(Domain... domains);

    /**
     Perform complete simulation of synchronization of given list of domains.

     See description of @see syncDomains().

     @param domainKeys Array of domain keys to be simulated.

     @return @see SyncHandle of synchronization process.
     **/
    @Nullable SyncHandle syncDomainsSimulation(DomainKey... domainKeys);


    /**
     * Stops the synchronization identified by the handle. The handle is the one returned by
     * syncDomains or syncDomainsSimulation.
     */
    boolean cancelSync(@NonNull SyncHandle syncHandle);

}

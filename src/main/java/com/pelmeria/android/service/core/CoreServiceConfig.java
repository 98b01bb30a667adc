/*
 * Product-specific settings read by CoreService: tenant and sync protocol version for the resource
 * manager, the resource list, resource and index ids for each domain, and hooks that adjust each
 * Domain. CoreService calls overrideClasses and registerSubTypes before getResources, and calls
 * each configure method just before registering that domain.
 */
package com.pelmeria.android.service.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.MultiTypeSubclassRegistry;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface CoreServiceConfig {
    int getTenantId();
    int getSyncProtocolVersion();
    /**
     * Called for each new auto-sync set; CoreService passes a null user key while no session id is
     * set, and the analytics key may be null.
     */
    List<AutoSyncConfig> getAutoSyncConfigs(@NonNull DomainKey sharedDomainKey,
                                            @Nullable DomainKey analyticsDomainKey,
                                            @Nullable DomainKey privateDomainKey,
                                            @Nullable DomainKey userDomainKey);
    List<Resource> getResources(String baseUrl, String bulkUrl) throws ConfigurationException;
    void overrideClasses(OverrideClassRegistry registry);
    void registerSubTypes(MultiTypeSubclassRegistry registry);
    int[] getSharedDomainResourceIds();
    int[] getSharedIndexIds();
    int[] getUserDomainResourceIds();
    int[] getLocalDomainResourceIds();
    int [] getAnalyticsDomainResourceIds();
    int [] getShopDomainResourceIds();
    int[] getShopDomainIndexIds();
    void configureSharedDomain(Domain sharedDomain);
    void configureShopDomain(Domain shopDomain);
    void configureLocalDomain(Domain localDomain);
    void configureUserDomain(Domain userDomain);
    void configureAnalyticsDomain(Domain analyticsDomain);
    boolean isUserBidiSyncEnabled();
}

/*
 * Starts, simulates and cancels synchronization of domains through a native peer, and reports sync
 * info and whether domains need an up-sync. Public methods take generic DomainKey values, convert
 * them with JNIDomainKey.withDomainKey or arrayWithKeys, and call private native implementations.
 * Each handle returned when a sync starts is added to the proxy pool once one has been set.
 * JNIResourceManager sets its service pool right after construction, so these handles are closed
 * together with the services on shutdown.
 */
package com.pelmeria.android.ifxcore.jni;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Sync;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
 * Controls synchronization for domains.
 */
public class JNISync
    extends JNIObject
    implements Sync
{
  protected JNISync(long peer) {
    super(peer);
  }

  @Override
  public native void addSyncListener(SyncListener listener);

  @Override
  public native void removeSyncListener(SyncListener listener);

  /**
   * Null until setProxyPool is called; while it is null, sync handles are still returned but are
   * not tracked.
   */
  private JNIObjectPool _proxyPool;
  /**
   * Package-private, so only code in this package, such as the JNIResourceManager constructor, can
   * attach the pool.
   */
  void setProxyPool(JNIObjectPool pool) {
  	_proxyPool = pool;
  }
  
  @Override
  public SyncInfo getSyncInfoForDomainKey(DomainKey domainKey) {
      // Converts the generic key first, because the native implementation accepts only a
      // JNIDomainKey and is annotated NonNull.
      return getSyncInfoForDomainKeyImpl(JNIDomainKey.withDomainKey(domainKey));
  }
  private native SyncInfo getSyncInfoForDomainKeyImpl(@NonNull JNIDomainKey domainKey);
  
  @Override
  public boolean domainsNeedUpSync(DomainKey... domainKeys) {
      return domainsNeedUpSyncImpl(JNIDomainKey.arrayWithKeys(domainKeys));
  }
  private native boolean domainsNeedUpSyncImpl(JNIDomainKey... domainKeys);
  
  @Override
  public SyncHandle syncDomains(DomainKey... domainKeys) {
      JNISyncHandle handle = syncDomainsImpl(JNIDomainKey.arrayWithKeys(domainKeys));
      // Every sync-starting method adds its handle only after the native call returns, so a
      // failing native call leaves nothing in the pool.
      if (_proxyPool != null) {
    	  // now pool disposes of extant objects upon shutdown
    	  _proxyPool.add(handle);
      }
      return handle;
  }
  private native JNISyncHandle syncDomainsImpl(JNIDomainKey... domainKeys);
  
  @Override
  public SyncHandle syncDomains(Domain... domains) {
	  // Domain configurations go to native code as they are, with no key conversion.
	  JNISyncHandle handle = syncDomainConfigsImpl(domains);
      if (_proxyPool != null) {
    	  _proxyPool.add(handle);
      }
      return handle;
  }
  private native JNISyncHandle syncDomainConfigsImpl(Domain... domains);
  
  @Override
  public SyncHandle syncDomainsSimulation(DomainKey... domainKeys) {
      JNISyncHandle handle = syncDomainsSimulationImpl(JNIDomainKey.arrayWithKeys(domainKeys));
      if (_proxyPool != null) {
    	  _proxyPool.add(handle);
      }
      return handle;
  }
  private native JNISyncHandle syncDomainsSimulationImpl(JNIDomainKey... domainKeys);
  
  @Override
  public boolean cancelSync(SyncHandle syncHandle) {
      // Any SyncHandle that is not a JNISyncHandle raises ClassCastException; the handles returned
      // by the sync methods here are JNISyncHandle instances.
      return cancelSyncImpl((JNISyncHandle)syncHandle);
  }
  private native boolean cancelSyncImpl(@NonNull JNISyncHandle syncHandle);

}

/*
 * Read-only view of the changes made by a sync, grouped by domain key and resource id, as returned
 * by SyncHandle.getDownChanges and getUpChanges.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

public interface SyncChanges {
    /**
     * The three overloads count changes at three scopes: one resource in a domain, a whole domain,
     * or everything.
     */
    int getChangeCount(DomainKey domainKey, int resourceId);
    int getChangeCount(DomainKey domainKey);
    int getChangeCount();

    int [] getResourceIds(DomainKey domainKey);

    Ident[] getUpdatedKeys(DomainKey domainKey, int resourceId);
    Ident[]  getDeletedKeys(DomainKey domainKey, int resourceId);

    boolean isInstanceChanged(Ident instance, DomainKey domain, int resourceId);
    boolean isInstanceUpdated(Ident instance, DomainKey domain, int resourceId);
    boolean isInstanceDeleted(Ident instance, DomainKey domain, int resourceId);

    boolean isCleared(DomainKey domainKey, int resourceId);
}

/*
 * Reports a sync that changed nothing: every count is 0, every key or resource id query returns an
 * empty array, and every per-instance or cleared check returns false, whatever domain, resource or
 * key is passed. MockSyncHandle hands out a fresh instance for both up and down changes.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class MockSyncChanges implements SyncChanges {

    @Override
    public int getChangeCount() {
        return 0;
    }

    @Override
    public int getChangeCount(DomainKey domainKey) {
        return 0;
    }

    @Override
    public int getChangeCount(DomainKey domainKey, int resourceId) {
        return 0;
    }

    @Override
    public int[] getResourceIds(DomainKey domainKey) {
        // A new zero-length array each call, so callers can iterate without a null check.
        return new int[0];
    }

    @Override
    public Ident[] getDeletedKeys(DomainKey domainKey, int resourceId) {
        return new Ident[0];
    }

    @Override
    public Ident[] getUpdatedKeys(DomainKey domainKey, int resourceId) {
        return new Ident[0];
    }

    @Override
    public boolean isCleared(DomainKey domainKey, int resourceId) {
        return false;
    }

    @Override
    public boolean isInstanceChanged(Ident key, DomainKey domainKey, int resourceId) {
        return false;
    }

    @Override
    public boolean isInstanceDeleted(Ident key, DomainKey domainKey, int resourceId) {
        return false;
    }

    @Override
    public boolean isInstanceUpdated(Ident key, DomainKey domainKey, int resourceId) {
        return false;
    }

}

/*
 * Keeps one AttributeMetaMap per domain and fills it from resources stored under
 * INDEX_META_RESOURCE_ID. loadAttributeMeta registers a domain's map and starts a full load; once
 * start has registered this loader as a sync listener, each finished sync refreshes the maps of
 * loaded domains, reloading everything if the resource was cleared and otherwise applying only
 * updated and deleted keys. Each load runs on its own thread, so a map can be read before its
 * first load has filled it.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;

import java.util.Map;

import org.apache.commons.lang.IntHashMap;

public class AttributeMetaLoader implements SyncListener {

    /**
     * Resource id the meta instances are loaded from and whose changes each sync is checked for.
     */
    public static final int INDEX_META_RESOURCE_ID = 100000;

    private static final boolean DEBUG = false;

    private ResourceManager _resourceManager;
    /**
     * Keyed by domain id; a domain is present from its loadAttributeMeta call until
     * unloadAttributeMeta.
     */
    private IntHashMap<AttributeMetaMap> _metas;

    public AttributeMetaLoader(ResourceManager resourceManager) {
        _resourceManager = resourceManager;
        _metas = new IntHashMap<AttributeMetaMap>();
    }

    /**
     * Until this runs, syncFinished is never called, so loaded maps get only their initial full
     * load.
     */
    public void start() {
        _resourceManager.addSyncListener(this);
    }

    public void stop() {
        _resourceManager.removeSyncListener(this);
    }

    /**
     * Returns null for a domain never loaded or since unloaded; a returned map may still be empty
     * while its first load runs.
     */
    @Nullable
    public AttributeMetaMap getAttributeMetaMap(int domainId) {
        return _metas.get(domainId);
    }

    /**
     * Only the first call per domain creates a map and starts a load; passing null changes makes
     * updateMetaAsync take the full-load path.
     */
    public void loadAttributeMeta(int domainId) {
        AttributeMetaMap map = _metas.get(domainId);
        if (map == null) {
            map = new AttributeMetaMap(domainId);
            _metas.put(domainId, map);
            updateMeta(null, map);
        }
    }

    /**
     * Later syncs no longer update this domain, and a new loadAttributeMeta call would start a
     * fresh full load.
     */
    public void unloadAttributeMeta(int domainId) {
        _metas.remove(domainId);
    }

    /**
     * Only domains that both finished in this sync and were loaded are refreshed, each on its own
     * thread with the same down changes.
     */
    @Override
    public void syncFinished(SyncHandle syncHandle) {
        for (DomainKey domain : syncHandle.getDomainsFinished()) {
            AttributeMetaMap map = _metas.get(domain.getId());
            if (map != null) {
                updateMeta(syncHandle.getDownChanges(), map);
            }
        }
    }

    @Override
    public void syncFailed(SyncHandle syncHandle) {
        // Not interested
    }

    /**
     * Each update runs on a new thread; updates are serialized on this loader, not on the map that
     * readers lock, so they never overlap.
     */
    private void updateMeta(final SyncChanges changes, final AttributeMetaMap map) {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (AttributeMetaLoader.this) {
                        updateMetaAsync(changes, map);
                    }
                } catch (CoreException e) {
                    Log.e("IFXCore", e.getMessage(), e);
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    private void updateMetaAsync(SyncChanges changes, AttributeMetaMap map) throws CoreException {
        int domainId = map.getDomainId();
        @SuppressWarnings("unused") // debugging
        long start = System.currentTimeMillis();
        @SuppressWarnings({ "rawtypes", "unused" })
        // debugging
        Map instances;
        @SuppressWarnings("unused") // debugging
        int total;
        // Full reload when there are no changes to apply, as on the first load, or when the sync
        // cleared this domain's meta resource; otherwise only the listed keys change.
        boolean isFull = changes == null || changes.isCleared(JNIDomainKey.withId(domainId),
                INDEX_META_RESOURCE_ID);
        if (isFull) {
            instances = _resourceManager.loadAllInstancesSynchronously(INDEX_META_RESOURCE_ID, null);
            total = instances.size();
            IntHashMap<AttributeMeta> newMap = new IntHashMap<AttributeMeta>();
            for (@SuppressWarnings("rawtypes")
            Object entry : instances.entrySet()) {
                @SuppressWarnings("unchecked")
                Map.Entry<Ident, AttributeMeta> metaEntry = (Map.Entry<Ident, AttributeMeta>) entry;
                // Keys must be Ident32; any other Ident type throws ClassCastException, which the
                // CoreException catch in updateMeta does not handle. The 32-bit id becomes the key
                // the map stores the meta under.
                int attributeId = ((Ident32) metaEntry.getKey()).getId32();
                newMap.put(attributeId, metaEntry.getValue());
            }
            map.setAttributesMeta(newMap);
        } else {
            Ident[] updated = changes.getUpdatedKeys(JNIDomainKey.withId(domainId),
                    INDEX_META_RESOURCE_ID);
            total = updated.length;
            // An empty update list skips the bulk load; a null result from it applies no updates,
            // but deletions below still run.
            if (updated.length > 0) {
                instances = _resourceManager.loadBulkInstancesSynchronously(INDEX_META_RESOURCE_ID,
                        updated, null);
                if (instances != null) {
                    for (@SuppressWarnings("rawtypes")
                        Object entry : instances.entrySet()) {
                        @SuppressWarnings("unchecked")
                        Map.Entry<Ident, AttributeMeta> metaEntry = (Map.Entry<Ident, AttributeMeta>) entry;
                        int attributeId = ((Ident32) metaEntry.getKey()).getId32();
                        map.updateAttributeMeta(attributeId, metaEntry.getValue());
                    }
                }
            }

            // Deletions run after updates, so a key listed as both updated and deleted ends up
            // removed.
            for (Ident ident : changes.getDeletedKeys(JNIDomainKey.withId(domainId),
                    INDEX_META_RESOURCE_ID)) {
                int attributeId = ((Ident32) ident).getId32();
                map.deleteAttributeMeta(attributeId);
            }
        }
        if (DEBUG) {
            Log.i("IFXCore", "Updated index meta info: " +
                    (isFull? "FULL" : "PARTIAL") + ", domainId: " +
                    domainId + ", instances: " + total + ", time: " +
                    (System.currentTimeMillis() - start) + "ms");
        }
    }

    @Override
    public void syncDomainStarted(SyncHandle syncHandle, DomainKey domain) {
        // Not interested
    }

    @Override
    public void syncDomainFinished(SyncHandle syncHandle, DomainKey domain) {
        // Not interested
    }

    @Override
    public void syncStarted(SyncHandle syncHandle) {
        // Not interested
    }

    @Override
    public void syncDownStarted(SyncHandle syncHandle) {
        // Not interested
    }

    @Override
    public void syncUpProgressed(SyncHandle syncHandle) {
        // Not interested
    }

    @Override
    public void syncDownProgressed(SyncHandle syncHandle) {
        // Not interested
    }

}

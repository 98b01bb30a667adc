/*
 * Holds one domain's attribute metadata, stored under a resource key and found by attribute id or
 * by name through two indexes onto that key. updateAttributeMeta and deleteAttributeMeta keep the
 * three maps in step, and all reads and writes except the master and priority helpers lock on this
 * map. Lookups that find nothing log an error and return null.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.IntHashMap;

public class AttributeMetaMap {

    private int _domainId;
    /**
     * Attribute id and name each resolve to the resource key, and only the key resolves to the
     * meta.
     */
    private IntHashMap<Integer> _attributeKeyById;
    private Map<String, Integer> _attributeKeyByName;
    private IntHashMap<AttributeMeta> _attributeMetaByKey;

    public AttributeMetaMap(int domainId) {
        _domainId = domainId;
        _attributeKeyById = new IntHashMap<Integer>();
        _attributeMetaByKey = new IntHashMap<AttributeMeta>();
        _attributeKeyByName = new HashMap<String, Integer>();
    }

    public int getDomainId() {
        return _domainId;
    }

    @Nullable
    public synchronized String getAttributeName(int attributeId) {
        return getAttributeMeta(attributeId).getName();
    }

    public synchronized boolean isEnumAttribute(int attributeId) {
        return getAttributeMeta(attributeId).getType() == AttributeMeta.TYPE_ENUM;
    }

    public synchronized boolean isNumericAttribute(int attributeId) {
        return getAttributeMeta(attributeId).getType() == AttributeMeta.TYPE_NUMERIC;
    }

    public boolean isMasterAttribute(int attributeId) {
        return getAttributeMeta(attributeId).isMaster();
    }

    public int getAttributePriority(int attributeId) {
        return getAttributeMeta(attributeId).getPriority();
    }

    /**
     * Two steps, id to key and then key to meta; an id missing from the index gives a null key,
     * which getAttributeMetaByKey turns into null without a lookup.
     */
    @Nullable
    public synchronized AttributeMeta getAttributeMeta(int attributeId) {
        Integer attributeKey = _attributeKeyById.get(attributeId);
        AttributeMeta attributeMeta = getAttributeMetaByKey(attributeKey);
        if (attributeMeta == null) {
            Log.e("IFXCore", "no meta found for attribute " + attributeId + ", domain id: " +
                    _domainId + ", key: " + attributeKey);
        }
        return attributeMeta;
    }

    @Nullable
    public synchronized AttributeMeta getAttributeMeta(String name) {
        Integer attributeKey = _attributeKeyByName.get(name);
        AttributeMeta attributeMeta = getAttributeMetaByKey(attributeKey);
        if (attributeMeta == null) {
            Log.e("IFXCore", "no meta found for attribute named '" + name + "', domain id: " +
                    _domainId + ", key: " + attributeKey);
        }
        return attributeMeta;
    }

    /**
     * Adds or replaces each entry through updateAttributeMeta; null values are skipped.
     */
    public synchronized void setAttributesMeta(IntHashMap<AttributeMeta> newMetaByKey) {
        for (int key : newMetaByKey.keySet()) {
            AttributeMeta attributeMeta = newMetaByKey.get(key);
            if (attributeMeta != null) {
                updateAttributeMeta(key, attributeMeta);
            }
        }
    }

    public synchronized void updateAttributeMeta(int attributeKey, @NonNull AttributeMeta attributeMeta) {
        // Removing the old entry first also drops its id and name index entries, so a renamed
        // attribute leaves no stale route: if key 5 held name A and is updated with name B, A is
        // removed before B is added.
        deleteAttributeMeta(attributeKey);

        _attributeKeyById.put(attributeMeta.getAttributeId(), attributeKey);
        _attributeKeyByName.put(attributeMeta.getName(), attributeKey);
        _attributeMetaByKey.put(attributeKey, attributeMeta);
    }

    public synchronized void deleteAttributeMeta(int attributeKey) {
        // An unknown key is ignored; the stored meta's own id and name locate the index entries to
        // remove.
        AttributeMeta attributeMeta = _attributeMetaByKey.get(attributeKey);
        if (attributeMeta != null) {
            _attributeKeyById.remove(attributeMeta.getAttributeId());
            _attributeKeyByName.remove(attributeMeta.getName());
            _attributeMetaByKey.remove(attributeKey);
        }
    }

    @Nullable
    private AttributeMeta getAttributeMetaByKey(@Nullable Integer attributeKey) {
        return attributeKey != null? _attributeMetaByKey.get(attributeKey) : null;
    }

}

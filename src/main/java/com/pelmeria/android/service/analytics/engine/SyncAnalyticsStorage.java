/*
 * Persists analytics messages and analytics metadata through the resource manager, synchronously,
 * each under an Ident32 key built from an int id. Load methods return an empty or partial list, or
 * null, when loading fails, and store methods log a CoreException and return instead of throwing
 * it. SyncTrackerEngine reads all messages once to continue its id numbering, then stores each new
 * message under the next id.
 */
package com.pelmeria.android.service.analytics.engine;

import android.util.Log;

import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads and stores analytics messages (type 106) and analytics metadata (type 107) through the resource manager.
 */
public class SyncAnalyticsStorage {
    private static final boolean LOG_DEBUG = false;

    private ResourceManager _rm;
    private ResourcesListenerBase _resourcesListener;

    public SyncAnalyticsStorage(ResourceManager rm) {
        _rm = rm;
        // One listener instance is created here and passed to every store call of this object.
        _resourcesListener = new ResourcesListenerBase();
    }

    /**
     * Copies each storage key's int into the message's id, because the id is not a serialized
     * field of AnalyticsMessage. The list follows HashMap key order, so it has no defined order.
     * Any Exception, including a ClassCastException, stops the loop and returns the messages added
     * so far.
     */
    public ArrayList<AnalyticsMessage> loadAllAnalyticsMessagesSynchronously() {
        ArrayList<AnalyticsMessage> result = new ArrayList<>();

        try {
            // Loads every stored analytics message; the cast of each key to Ident32 assumes only
            // keys written by storeAnalyticsMessage exist.
            HashMap<Ident, Object> map = _rm.loadAllInstancesSynchronously(ResourceId.ANALYTICS_MESSAGE, null);
            for (Ident ident : map.keySet()) {
                AnalyticsMessage message = (AnalyticsMessage) map.get(ident);
                message.setId(((Ident32) ident).getId32());
                result.add(message);
            }
        } catch (final Exception e) {
            Log.e("IFXShop", "Could not load analytics messages: " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Returns null when the resource manager throws a CoreException; other exceptions reach the
     * caller.
     */
    public TrackMetaData loadAnalyticsMetaDataSynchronously(int id) {
        TrackMetaData result = null;

        try {
            result = (TrackMetaData) _rm.loadInstanceSynchronously(ResourceId.ANALYTICS_METADATA, new Ident32(id));
        } catch (CoreException e) {
            Log.e("IFXShop", "Could not load analytics metadata: " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * A failed store is only logged, so the caller cannot tell whether the message was kept;
     * SyncTrackerEngine advances its id counter either way.
     */
    public void storeAnalyticsMessage(int messageId, AnalyticsMessage message) {
        try {
            _rm.storeInstance(ResourceId.ANALYTICS_MESSAGE, new Ident32(messageId), message, _resourcesListener,
                    null);
        } catch (final CoreException e) {
            Log.e("IFXShop", "Could not store analytics message: " + e.getMessage(), e);
        }
    }

    public void storeAnalyticsMetaData(int metaDataId, TrackMetaData metaData) {
        try {
            _rm.storeInstance(ResourceId.ANALYTICS_METADATA, new Ident32(metaDataId), metaData,
                    _resourcesListener, null);
        } catch (CoreException e) {
            Log.e("IFXShop", "Could not store analytics hit: " + e.getMessage(), e);
        }
    }
}

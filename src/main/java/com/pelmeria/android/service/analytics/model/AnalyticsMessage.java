package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Lists the concrete subclasses the serializer may produce for this polymorphic type.
 */
@PolymorphicObject(classes = {AppView.class, Event.class, Transaction.class})
public abstract class AnalyticsMessage implements Polymorphic {
    // Not serialized; set from the storage key when messages are loaded.
    private int _id;

    @SerializableField(position = 0, type = 0)
    private boolean _startsNewSession;

    // Position and type drive serialization; changing them breaks reading messages already stored.
    @SerializableField(position = 1, type = 10)
    private long _timestamp;

    @SerializableField(position = 2, type = 6)
    private int _shopId;

    /**
     * Constructor for <b>AnalyticsMessage</b>.
     */
    public AnalyticsMessage() {
        // Defaults to creation time; session detection in SyncTrackerEngine depends on it.
        _timestamp = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "startsNewSession=" + _startsNewSession + ", timestamp=" + _timestamp;
    }

    /**
     * Returns the message identifier.
     */
    public int getId() {
        return _id;
    }

    public int getShopId() {
        return _shopId;
    }

    /**
     * Returns the time stamp for this message.
     */
    public long getTimestamp() {
        return _timestamp;
    }

    /**
     * Returns if the message begins a new Session.
     */
    public boolean isStartsNewSession() {
        return _startsNewSession;
    }

    /**
     * Sets the Message ID for the Analytics Message.
     */
    public void setId(final int id) {
        _id = id;
    }

    public void setShopId(int shopId) {
        _shopId = shopId;
    }

    /**
     * Sets <tt>startsNewSession</tt> for the Analytics Message.
     */
    public void setStartsNewSession(final boolean newSession) {
        _startsNewSession = newSession;
    }

    /**
     * Sets the timestamp for the message.
     */
    public void setTimestamp(final long timestamp) {
        _timestamp = timestamp;
    }
}

/*
 * Records one delivery of an order: an optional name, a numeric state and optional timestamps for
 * creation, packing, loading, estimated delivery and unloading. It also holds transport info, a
 * link to a delivery detail by byte-array identifier, and the delivered positions. The state is
 * stored as an int and turned into a DeliveryState only when getState is called.
 */
package com.pelmeria.android.resources.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Map;

public class Delivery {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _name;
    @SerializableField(position = 1, type = 1)
    private int _state;
    @SerializableField(optional = true, position = 2, type = 22)
    private DateTime _createTime;
    @SerializableField(optional = true, position = 3, type = 22)
    private DateTime _packTime;
    @SerializableField(optional = true, position = 4, type = 22)
    private DateTime _loadTime;
    @SerializableField(optional = true, position = 5, type = 22)
    private DateTime _estimatedDeliveryTime;
    @SerializableField(optional = true, position = 6, type = 22)
    private DateTime _unloadTime;
    @SerializableField(optional = true, position = 7, type = 13)
    private String _transportInfo;
    @SerializableField(optional = true, position = 8, type = 22)
    private IdentByteArray _deliveryDetailId;
    @SerializableField(position = 9, type = 29)
    private Map<IdentByteArray, Position> _positions;

    public Delivery() {

    }

    /**
     * Stores every argument as given; the positions map is kept by reference, so later changes to
     * the caller's map show through getPositions.
     */
    public Delivery(@Nullable String name, int state, @Nullable DateTime createTime, @Nullable DateTime packTime,
                    @Nullable DateTime loadTime, @Nullable DateTime estimatedDeliveryTime,
                    @Nullable DateTime unloadTime, @Nullable String transportInfo,
                    @Nullable IdentByteArray deliveryDetailId, @NonNull Map<IdentByteArray, Position> positions) {

        this._name = name;
        this._state = state;
        this._createTime = createTime;
        this._packTime = packTime;
        this._loadTime = loadTime;
        this._estimatedDeliveryTime = estimatedDeliveryTime;
        this._unloadTime = unloadTime;
        this._transportInfo = transportInfo;
        this._deliveryDetailId = deliveryDetailId;
        this._positions = positions;
    }

    public DateTime getCreateTime() {
        return _createTime;
    }

    public IdentByteArray getDeliveryDetailId() {
        return _deliveryDetailId;
    }

    public DateTime getEstimatedDeliveryTime() {
        return _estimatedDeliveryTime;
    }

    public DateTime getLoadTime() {
        return _loadTime;
    }

    public String getName() {
        return _name;
    }

    public DateTime getPackTime() {
        return _packTime;
    }

    /**
     * Marked non-null, but an instance made with the no-argument constructor holds null here until
     * its positions are filled in.
     */
    @NonNull
    public Map<IdentByteArray, Position> getPositions() {
        return _positions;
    }

    /**
     * Maps the stored int by the declaration order of DeliveryState, so a state of 2 yields the
     * third constant. A value below 0, or at least the number of constants, throws
     * ArrayIndexOutOfBoundsException, and reordering the enum's constants changes what every
     * stored state means.
     */
    public DeliveryState getState() {
        return DeliveryState.values()[this._state];
    }

    public String getTransportInfo() {
        return _transportInfo;
    }

    public DateTime getUnloadTime() {
        return _unloadTime;
    }

    @Override
    @NonNull
    public String toString() {
        return "Delivery [_name=" + _name + ", _state=" + _state + ", _createTime=" + _createTime
                + ", _packTime=" + _packTime + ", _loadTime=" + _loadTime
                + ", _estimatedDeliveryTime=" + _estimatedDeliveryTime + ", _unloadTime=" + _unloadTime
                + ", _transportInfo=" + _transportInfo + ", _deliveryDetailId=" + _deliveryDetailId
                + ", _positionsWithIds=" + _positions + "]";
    }
}

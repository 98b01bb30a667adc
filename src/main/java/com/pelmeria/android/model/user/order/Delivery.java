/*
 * Serializable value object for one delivery of an order: its name, state, several timestamps,
 * transport info, a detail id and the order positions it contains. The static build methods
 * convert resource-layer deliveries into this type. Positions are taken from a given OrderDetail
 * by the ids the resource delivery lists, so both inputs must describe the same order. equals and
 * hashCode cover all ten fields.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Delivery implements Serializable {

    /**
     * Changing the serialized fields without updating this value makes previously serialized
     * instances incompatible.
     */
    private static final long serialVersionUID = 20150416L;

    private String _name;
    private DeliveryState _state;
    private DateTime _createTime;
    private DateTime _packTime;
    private DateTime _loadTime;
    private DateTime _estimatedDeliveryTime;
    private DateTime _unloadTime;
    private String _transportInfo;
    private Ident _deliveryDetailId;
    /**
     * Filled by build with Position objects obtained from the OrderDetail.
     */
    private List<Position> _positions;

    /**
     * Converts each resource delivery in turn, so the result has the same size and order as the
     * input; an empty input gives an empty list.
     */
    public static List<Delivery> build(List<com.pelmeria.android.resources.order.Delivery> deliveryList, OrderDetail orderDetail) {
        List<Delivery> result = new ArrayList<>();
        for (com.pelmeria.android.resources.order.Delivery delivery : deliveryList) {
            result.add(build(delivery, orderDetail));
        }
        return result;
    }

    /**
     * Copies the scalar fields one by one; setters store the given references directly.
     */
    public static Delivery build(com.pelmeria.android.resources.order.Delivery delivery, OrderDetail orderDetail) {
        Delivery result = new Delivery();
        result.setName(delivery.getName());
        result.setState(delivery.getState());
        result.setCreateTime(delivery.getCreateTime());
        result.setPackTime(delivery.getPackTime());
        result.setLoadTime(delivery.getLoadTime());
        result.setEstimatedDeliveryTime(delivery.getEstimatedDeliveryTime());
        result.setUnloadTime(delivery.getUnloadTime());
        result.setTransportInfo(delivery.getTransportInfo());
        result.setDeliveryDetailId(delivery.getDeliveryDetailId());
        // create the list of order positions
        List<Position> positionList = new ArrayList<>();
        // Only the map's keys are used; its values are ignored.
        Map<? extends Ident, ?> positions = delivery.getPositions();
        Set<? extends Ident> positionsIds = positions.keySet();
        // The position order follows the key set's iteration order, which depends on the map
        // implementation.
        for (Ident positionsId : positionsIds) {
            // Whatever the OrderDetail returns for an id is added as is, so the list holds the
            // same objects the OrderDetail hands out.
            Position position = orderDetail.getPosition(positionsId);
            positionList.add(position);
        }
        result.setPositions(positionList);

        return result;
    }

    @Override
    public String toString() {
        return "Delivery [_name=" + _name + ", _state=" + _state + ", _createTime=" + _createTime
                + ", _packTime=" + _packTime + ", _loadTime=" + _loadTime
                + ", _estimatedDeliveryTime=" + _estimatedDeliveryTime + ", _unloadTime="
                + _unloadTime + ", _transportInfo=" + _transportInfo + ", _deliveryDetailId="
                + _deliveryDetailId + ", _positions=" + _positions + "]";
    }

    /**
     * Two deliveries are equal only when they are the same class and all ten fields match,
     * including the positions list element by element.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Delivery delivery = (Delivery) o;
        return Objects.equals(_createTime, delivery._createTime) &&
                Objects.equals(_deliveryDetailId, delivery._deliveryDetailId) &&
                Objects.equals(_estimatedDeliveryTime, delivery._estimatedDeliveryTime) &&
                Objects.equals(_loadTime, delivery._loadTime) &&
                Objects.equals(_name, delivery._name) &&
                Objects.equals(_packTime, delivery._packTime) &&
                Objects.equals(_positions, delivery._positions) &&
                _state == delivery._state &&
                Objects.equals(_transportInfo, delivery._transportInfo) &&
                Objects.equals(_unloadTime, delivery._unloadTime);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, keeping the two consistent.
        return Objects.hash(_createTime, _deliveryDetailId, _estimatedDeliveryTime, _loadTime, _name, _packTime, _positions, _state, _transportInfo, _unloadTime);
    }

    public DateTime getCreateTime() {
        return _createTime;
    }

    public Ident getDeliveryDetailId() {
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
     * Returns the stored list itself, so changes to it change this delivery and its hash code.
     */
    public List<Position> getPositions() {
        return _positions;
    }

    public DeliveryState getState() {
        return _state;
    }

    public String getTransportInfo() {
        return _transportInfo;
    }

    public DateTime getUnloadTime() {
        return _unloadTime;
    }

    public void setCreateTime(DateTime createTime) {
        _createTime = createTime;
    }

    public void setDeliveryDetailId(Ident deliveryDetailId) {
        _deliveryDetailId = deliveryDetailId;
    }

    public void setEstimatedDeliveryTime(DateTime estimatedDeliveryTime) {
        _estimatedDeliveryTime = estimatedDeliveryTime;
    }

    public void setLoadTime(DateTime loadTime) {
        _loadTime = loadTime;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setPackTime(DateTime packTime) {
        _packTime = packTime;
    }

    /**
     * Stores the caller's list reference without copying.
     */
    public void setPositions(List<Position> positions) {
        _positions = positions;
    }

    public void setState(DeliveryState state) {
        _state = state;
    }

    public void setTransportInfo(String transportInfo) {
        _transportInfo = transportInfo;
    }

    public void setUnloadTime(DateTime unloadTime) {
        _unloadTime = unloadTime;
    }

}

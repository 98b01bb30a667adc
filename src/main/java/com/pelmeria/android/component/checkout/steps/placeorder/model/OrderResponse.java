/*
 * Holds the reply to a placed order as the serialization framework reads it. The annotated private
 * fields are filled by position, and then onPostDeserialize turns the raw OrderDetail resource and
 * the keyed Position map into the user-model objects kept in the public fields. Writing the object
 * back out is not supported, because onPreSerialize throws. The public orderDetail and
 * notOrderedPositions stay null until onPostDeserialize has run.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderResponse implements SerializationListener {

    @SerializableField(position = 0, type = 22)
    @NonNull private OrderDetail _orderDetail = null;
    @SerializableField(optional = true, position = 1, type = 13)
    @Nullable public String acceptanceMessage = null;
    @SerializableField(optional = true, position = 2, type = 13)
    @Nullable public String orderNumber = null;
    @SerializableField(position = 3, type = 29)
    @NonNull private Map<IdentByteArray, Position> _notOrderedPositions = null;
    @SerializableField(position = 4, type = 0)
    private boolean _billable = false;
    @NonNull public com.pelmeria.android.model.user.order.OrderDetail orderDetail = null;
    @NonNull public List<com.pelmeria.android.model.user.position.Position> notOrderedPositions = null;

    @Override
    public void onPreSerialize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        orderDetail = new com.pelmeria.android.model.user.order.OrderDetail();
        orderDetail.setResourceInstance(_orderDetail, false);
        // The list is presized to the map, and its order follows the map's iteration order.
        notOrderedPositions = new ArrayList<>(_notOrderedPositions.size());
        for (Map.Entry<IdentByteArray, Position> positionEntry : _notOrderedPositions.entrySet()) {
            com.pelmeria.android.model.user.position.Position position =
                    new DefaultPositionFactory().createPositionFromResource(positionEntry.getValue());
            // The map key is copied onto each created position as its id.
            position.setId(positionEntry.getKey());
            notOrderedPositions.add(position);
        }
    }
}

/*
 * Pairs a delivery category identifier with a warehouse identifier, and DeliveryArea holds a list
 * of these pairs. The no-argument constructor lets the serializer fill the fields, while the
 * two-argument constructor builds an option directly.
 */
package com.pelmeria.android.resources.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

public class SupplyOption {

    @SerializableField(type = 22, position = 0)
    private Ident32 _deliveryCategoryId;
    @SerializableField(type = 22, position = 1)
    private Ident32 _warehouseId;

    public SupplyOption() {
    }

    /**
     * Stores both identifiers as given, without checking them for null.
     */
    public SupplyOption(Ident32 deliveryCategoryId, Ident32 warehouseId) {

        this._deliveryCategoryId = deliveryCategoryId;
        this._warehouseId = warehouseId;
    }

    @Override
    public String toString() {
        return "SupplyOption [_deliveryCategoryId=" + _deliveryCategoryId + ", _warehouseId=" + _warehouseId + "]";
    }

    @NonNull
    public Ident32 getDeliveryCategoryId() {
        return _deliveryCategoryId;
    }

    @NonNull
    public Ident32 getWarehouseId() {
        return _warehouseId;
    }
}

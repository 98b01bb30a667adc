/*
 * Names a delivery category and its DeliverySpeed. Both are filled by the serializer in position
 * order and exposed only through getters.
 */
package com.pelmeria.android.resources.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class DeliveryCategory {

    @SerializableField(type = 13, position = 0)
    private String _name;
    @SerializableField(type = 28, position = 1)
    private DeliverySpeed _deliverySpeed;

    @Override
    public String toString() {
        return "DeliveryArea [_name=" + _name + ", _deliverySpeed=" + _deliverySpeed + "]";
    }

    @NonNull
    public String getName() {
        return _name;
    }

    /**
     * Marked non-null, but nothing here checks that the serialized value was present.
     */
    @NonNull
    public DeliverySpeed getDeliverySpeed() {
        return _deliverySpeed;
    }
}

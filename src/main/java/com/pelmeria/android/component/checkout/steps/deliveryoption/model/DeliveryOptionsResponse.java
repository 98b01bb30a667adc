/*
 * Deserialized delivery-option reply holding a title name and a map from option id to its data,
 * which onPostDeserialize flattens into the public deliveryOptions list. Serializing throws, so
 * the class is only read.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliveryOptionsResponse implements SerializationListener {
    @NonNull
    public List<DeliveryOption> deliveryOptions;

    @SerializableField(position = 0, type = 13)
    @NonNull
    public String name;

    @SerializableField(position = 1, type = 29)
    @NonNull
    private Map<IdentByteArray, DeliveryOptionData> _deliveryOptions;

    @Override
    public void onPreSerialize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        // The list is rebuilt on each call, and its order follows the iteration order of the map
        // the deserializer supplies.
        deliveryOptions = new ArrayList<>();
        for (Map.Entry<IdentByteArray, DeliveryOptionData> entry : _deliveryOptions.entrySet()) {
            deliveryOptions.add(new DeliveryOption(entry.getKey(), entry.getValue().name, entry.getValue().date));
        }
    }
}

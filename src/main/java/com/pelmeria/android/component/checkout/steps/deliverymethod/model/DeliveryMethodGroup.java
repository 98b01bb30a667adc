/*
 * Deserialized group of delivery methods with its own identifier and name, plus a list of
 * DeliveryMethod entries; DefaultDeliveryCategorySubStep matches groups by this id.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.List;

public class DeliveryMethodGroup {
    @SerializableField(type = 22, position = 0)
    @NonNull
    public IdentByteArray id;

    @SerializableField(type = 13, position = 1)
    @NonNull
    public String name;

    @SerializableField(type = 24, position = 2)
    @NonNull
    public List<DeliveryMethod> deliveryMethods;
}

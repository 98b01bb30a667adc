/*
 * Deserialized delivery method holding a byte-array identifier and a name, read by field position
 * through SerializableField.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

public class DeliveryMethod {
    @SerializableField(type = 22, position = 0)
    @NonNull
    public IdentByteArray id;

    @SerializableField(type = 13, position = 1)
    @NonNull
    public String name;
}

/*
 * Holds checkout state in two forms: public fields with app model types for callers, and private
 * annotated fields with resource types that the serializer writes and reads. onPreSerialize copies
 * the public values into their private twins, and onPostDeserialize copies them back. Public
 * fields without the annotation are persisted only through these two hooks. Positions travel as a
 * map keyed by id, the delivery date as a DateTime, and the one-off address as its resource
 * address.
 */
package com.pelmeria.android.component.checkout.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.time.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckoutData implements SerializationListener {

    /**
     * The serialized form of positions, keyed by each position's id and rebuilt on every
     * serialize.
     */
    @SerializableField(position = 0, type = 29)
    private Map<IdentByteArray, Position> _positionInstances;

    public @Nullable
    List<com.pelmeria.android.model.user.position.Position> positions;

    @SerializableField(optional = true, position = 1, type = 22)
    private @Nullable
    IdentByteArray _deliveryMethodGroupId;

    public @Nullable
    Ident deliveryMethodGroupId;

    @SerializableField(optional = true, position = 2, type = 22)
    private @Nullable
    IdentByteArray _deliveryMethodId;

    public @Nullable
    Ident deliveryMethodId;

    @SerializableField(optional = true, position = 3, type = 22)
    private @Nullable
    IdentByteArray _deliveryAddressId;

    public @Nullable
    Ident deliveryAddressId;

    @SerializableField(optional = true, position = 4, type = 22)
    private @Nullable
    Address _oneOffDeliveryAddress;

    public @Nullable
    com.pelmeria.android.model.user.address.Address oneOffDeliveryAddress;

    /**
     * Written as is, with no private twin.
     */
    @SerializableField(optional = true, position = 5, type = 0)
    public @Nullable
    Boolean saveOneOffAddress;

    @SerializableField(optional = true, position = 6, type = 22)
    private @Nullable
    Ident32 _pickupStoreId;

    public @Nullable
    Ident pickupStoreId;

    @SerializableField(optional = true, position = 7, type = 22)
    private @Nullable
    DateTime _deliveryDateTime;

    public @Nullable
    Date deliveryDate;

    @SerializableField(optional = true, position = 8, type = 22)
    private @Nullable
    IdentByteArray _deliveryOptionId;

    public @Nullable
    Ident deliveryOptionId;

    @SerializableField(optional = true, position = 9, type = 22)
    public @Nullable
    FormValues remarks;

    /**
     * Created through the override registry, so a registered subclass replaces the empty default.
     */
    @SerializableField(position = 10, type = 22)
    public @NonNull
    CheckoutDataFields fields = createFields();

    @Override
    public void onPreSerialize() {
        // Each twin is set to null when its public source is null, so a value from an earlier
        // serialize is never written again.
        if (deliveryDate != null)
            _deliveryDateTime = DateTime.of(deliveryDate);
        else
            _deliveryDateTime = null;
        // A LinkedHashMap keeps the list order. A repeated id keeps the first one's place but
        // takes the last one's value.
        _positionInstances = new LinkedHashMap<>();
        if (positions != null)
            for (final com.pelmeria.android.model.user.position.Position xPos : positions)
                _positionInstances.put((IdentByteArray) xPos.getId(), xPos.getPosition());
        if (oneOffDeliveryAddress != null)
            _oneOffDeliveryAddress = oneOffDeliveryAddress.getAddress();
        else
            _oneOffDeliveryAddress = null;
        // These casts need each public id to be an IdentByteArray, or an Ident32 for the pickup
        // store, or null; any other Ident type throws ClassCastException here.
        _deliveryMethodGroupId = (IdentByteArray) deliveryMethodGroupId;
        _deliveryMethodId = (IdentByteArray) deliveryMethodId;
        _deliveryAddressId = (IdentByteArray) deliveryAddressId;
        _pickupStoreId = (Ident32) pickupStoreId;
        _deliveryOptionId = (IdentByteArray) deliveryOptionId;
    }

    @Override
    public void onPostDeserialize() {
        if (_deliveryDateTime != null)
            deliveryDate = _deliveryDateTime.toDate();
        else
            deliveryDate = null;
        // If the map is absent, positions keeps whatever it already held.
        if (_positionInstances != null) {
            positions = new ArrayList<>(_positionInstances.size());
            for (final Map.Entry<IdentByteArray, Position> entry : _positionInstances.entrySet()) {
                // Each resource becomes a model position, and its map key becomes that position's
                // id again.
                final com.pelmeria.android.model.user.position.Position p = new DefaultPositionFactory().createPositionFromResource(entry.getValue());
                p.setId(entry.getKey());
                positions.add(p);
            }
        }
        // The address comes back as an ad hoc address built from the resource address.
        if (_oneOffDeliveryAddress != null)
            oneOffDeliveryAddress = com.pelmeria.android.model.user.address.Address.createAdHocAddress(_oneOffDeliveryAddress);
        else
            oneOffDeliveryAddress = null;
        deliveryMethodGroupId = _deliveryMethodGroupId;
        deliveryMethodId = _deliveryMethodId;
        deliveryAddressId = _deliveryAddressId;
        pickupStoreId = _pickupStoreId;
        deliveryOptionId = _deliveryOptionId;
    }

    private static @NonNull
    CheckoutDataFields createFields() {
        // Looks up the class registered for CheckoutDataFields. Creating it needs an accessible
        // no-argument constructor, and any failure becomes a RuntimeException while a CheckoutData
        // is being built.
        final Class overrideClass = ResourceSerializer.getOverrideClassRegistry().getOverrideClass(CheckoutDataFields.class);
        try {
            return (CheckoutDataFields) overrideClass.newInstance();
        } catch (final IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Could not instantiate class: " + overrideClass.getName() + ": " + e.getMessage(), e);
        }
    }
}

/*
 * Holds deserialized delivery options: whether address delivery and store pickup are offered,
 * their optional defaults, the candidate addresses and stores, and the delivery method groups.
 * Addresses and stores arrive as maps of resource objects keyed by id. onPostDeserialize turns
 * each map into a public list of model objects that carry that id. The class is read-only, and any
 * attempt to serialize it throws.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.user.address.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeliveryMethodsResponse implements SerializationListener {
    @SerializableField(type = 0, position = 0)
    public boolean hasAddressDelivery;

    @SerializableField(type = 22, optional = true, position = 1)
    @Nullable
    public IdentByteArray defaultDeliveryAddressId;

    /**
     * Not serialized itself; it is built in onPostDeserialize from _deliveryAddresses and stays
     * null until deserialization finishes.
     */
    @NonNull
    public List<Address> deliveryAddresses;

    @SerializableField(type = 29, position = 2)
    @NonNull
    private Map<IdentByteArray, com.pelmeria.android.resources.address.Address> _deliveryAddresses;

    @SerializableField(type = 0, position = 3)
    public boolean hasStorePickup;

    @SerializableField(type = 22, optional = true, position = 4)
    @Nullable
    public Ident32 defaultPickupStoreId;

    /**
     * Not serialized itself; it is built in onPostDeserialize from _pickupStores and stays null
     * until deserialization finishes.
     */
    @NonNull
    public List<Store> pickupStores;

    @SerializableField(type = 29, position = 5)
    @NonNull
    private Map<Ident32, com.pelmeria.android.resources.store.Store> _pickupStores;

    @SerializableField(type = 24, position = 6)
    @NonNull
    public List<DeliveryMethodGroup> deliveryMethodGroups;

    @Override
    public void onPreSerialize() {
        // The class is only ever deserialized, so serializing it fails at once.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        // The list is presized to the map's size, and its order follows the iteration order of the
        // Map the deserializer created.
        deliveryAddresses = new ArrayList<>(_deliveryAddresses.size());
        for (Map.Entry<IdentByteArray, com.pelmeria.android.resources.address.Address> entry : _deliveryAddresses.entrySet()) {
            Address address = createAddress(entry.getKey(), entry.getValue());
            deliveryAddresses.add(address);
        }

        pickupStores = new ArrayList<>(_pickupStores.size());
        for (Map.Entry<Ident32, com.pelmeria.android.resources.store.Store> entry : _pickupStores.entrySet()) {
            Store store = createStore(entry.getKey(), entry.getValue());
            pickupStores.add(store);
        }
    }

    /**
     * The map key becomes the model object's id, because the wrapped resource instance is stored
     * separately from it.
     */
    private Address createAddress(IdentByteArray id, com.pelmeria.android.resources.address.Address inner) {
        Address outer = new Address();
        outer.setId(id);
        outer.setResourceInstance(inner, false);
        return outer;
    }

    private Store createStore(Ident32 id, com.pelmeria.android.resources.store.Store inner) {
        Store outer = new Store();
        outer.setId(id);
        outer.setResourceInstance(inner, false);
        return outer;
    }
}

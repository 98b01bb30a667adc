/*
 * Receives a list of Address models in a single callback.
 */
package com.pelmeria.android.model.user.address;

import java.util.List;

/**
 * Told when the user's address list has changed.
 */
public interface AddressListObserver {
    void onAddressesUpdated(List<Address> addresses);
}

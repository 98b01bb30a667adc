/*
 * Receives the Address model as its only argument.
 */
package com.pelmeria.android.model.user.address;

/**
 * Told when an address model has new data.
 */
public interface AddressObserver {
    void onAddressUpdated(Address address);
}

/*
 * Declares a two-step validator: init binds it to an activity, then validate checks an address and
 * reports to the ValidationCallback, possibly after validate has returned.
 */
package com.pelmeria.android.component.account.address.validation;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.validation.ValidationCallback;
import com.pelmeria.android.model.user.address.Address;

/**
 * Validates an address and reports the result to a callback, possibly later.
 */
public interface AsyncAddressValidator {

    /**
     * Must be called before {@link #validate}.
     */
    void init(ActivityBase activity);

    /**
     * The result arrives through the callback, not as a return value.
     */
    void validate(Address newAddress, ValidationCallback callback);
}

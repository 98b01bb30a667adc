/*
 * Immutable delivery option built from the deserialized response map, with a non-null id plus an
 * optional name and date that the list row may leave out of its title.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.util.Date;

public class DeliveryOption {
    @NonNull
    public final IdentByteArray id;

    @Nullable
    public final String name;

    @Nullable
    public final Date date;

    public DeliveryOption(@NonNull IdentByteArray id, @Nullable String name, @Nullable Date date) {
        this.id = id;
        this.name = name;
        this.date = date;
    }
}

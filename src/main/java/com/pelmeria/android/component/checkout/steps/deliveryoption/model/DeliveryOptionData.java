/*
 * Wire value for one delivery option, read as an optional date-time and an optional name. After
 * deserialization the DateTime is converted to a plain Date, or to null when absent; serializing
 * is unsupported and throws.
 */
package com.pelmeria.android.component.checkout.steps.deliveryoption.model;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.android.resources.time.DateTime;

import java.util.Date;

public class DeliveryOptionData implements SerializationListener {
    @SerializableField(position = 0, optional = true, type = 22)
    @Nullable
    private DateTime _date;

    @SerializableField(position = 1, optional = true, type = 13)
    @Nullable
    public String name;

    /**
     * This field is not serialized; only onPostDeserialize fills it, from _date.
     */
    @Nullable
    public Date date;

    @Override
    public void onPreSerialize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onPostDeserialize() {
        if (_date != null) {
            date = _date.toDate();
        } else {
            date = null;
        }
    }
}

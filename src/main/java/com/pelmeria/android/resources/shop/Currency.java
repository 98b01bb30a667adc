/*
 * Holds one currency as the serializer reads it: an ISO code, an optional display name and an
 * exchange rate. No setter or constructor assigns these fields, and the getters return them
 * unchanged.
 */
package com.pelmeria.android.resources.shop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class Currency {

    @SerializableField(position = 0, type = 13)
    private String _iso;
    
    /**
     * Optional in the serialized form, so getName may return null.
     */
    @SerializableField(position = 1, type = 13, optional = true)
    private String _name;
    
    @SerializableField(position = 2, type = 12)
    private double _exchangeRate;

    public double getExchangeRate() {
        return _exchangeRate;
    }

    @NonNull
    public String getIso() {
        return _iso;
    }

    @Nullable
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return "Currency: iso=" + _iso + ", name=" + _name + ", exchangeRate=" + _exchangeRate;
    }

    
}

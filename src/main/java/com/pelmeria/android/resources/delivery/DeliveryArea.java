/*
 * A named delivery area with its list of supply options. Both are filled by the serializer, and
 * the class offers no setters.
 */
package com.pelmeria.android.resources.delivery;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.List;

public class DeliveryArea {

    @SerializableField(type = 13, position = 0)
    private String _name;
    @SerializableField(type = 24, position = 1)
    private List<SupplyOption> _supplyOptions;

    @Override
    public String toString() {
        return "DeliveryArea [_name=" + _name + ", _supplyOption=" + _supplyOptions + "]";
    }

    @NonNull
    public String getName() {
        return _name;
    }

    /**
     * Returns the deserialized list itself, not a copy, so changes made by the caller affect this
     * area.
     */
    @NonNull
    public List<SupplyOption> getSupplyOptions() {
        return _supplyOptions;
    }
}

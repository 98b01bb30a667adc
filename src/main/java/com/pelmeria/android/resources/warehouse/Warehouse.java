package com.pelmeria.android.resources.warehouse;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

@SuppressWarnings("FieldCanBeLocal")
public class Warehouse
{
    @SerializableField(position = 0, type = 13)
    private String _name;

    @SerializableField(position = 1, type = 23)
    private Ident32[] _storeIds;

    /**
     * Non-optional like the name and store IDs, so all three must be set before serialization.
     */
    @SerializableField(position = 2, type = 22)
    private WarehouseFields _fields;

    /**
     * Gives a debug representation of this object.
     */
    @Override
    public String toString()
    {
        return "Warehouse:" + "_name=" + _name + ", _storeIds=" + Arrays.toString(_storeIds) + ", _fields="
                + _fields;
    }

    /**
     * @return The additional fields for a warehouse.
     */
    public WarehouseFields getFields()
    {
        return _fields;
    }

    /**
     * @return The name for a warehouse.
     */
    public String getName()
    {
        return _name;
    }

    /**
     * @return The storeIDs field for the warehouse.
     */
    public Ident32[] getStoreIds()
    {
        // Returns the internal array itself, without copying it.
        return _storeIds;
    }
}
